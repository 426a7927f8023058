/*
 * Button that applies a font named in its XML attribute and switches its background between two
 * colour resources whenever it is enabled or disabled.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.telteto.cycle_around.utils.fonts.FontProvider;
import com.telteto.cyclearound.R;

import app.resources.styleable.StyleableAttributes;

public class PButton extends AppCompatButton {

    String fontName;

    public PButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font name must be read before applyFont, which does nothing while fontName is null.
        readFontAttribute(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {

        if (fontName != null) {
            final FontProvider fontProvider = FontProvider.getInstance();
            setTypeface(fontProvider.getTypeface(context, fontName));
        }
    }

    private void readFontAttribute(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.PButton, 0, 0);

        try {
            // Index 0 of the PButton styleable; null when the attribute is absent, which leaves
            // the default typeface.
            fontName = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each call replaces whatever background was set before, drawable or colour, with a plain
        // colour.
        super.setEnabled(enabled);

        if (enabled)
            setBackgroundColor(getContext().getResources().getColor(R.color.yellow_telteto));
        else
            setBackgroundColor(getContext().getResources().getColor(R.color.medium_grey));
    }
}
