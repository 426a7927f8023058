/*
 * TextView that reads an optional font name from its XML attributes and, if one is present,
 * applies the matching typeface from the shared FontProvider once at construction.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telteto.cycle_around.utils.fonts.FontProvider;

import app.resources.styleable.StyleableAttributes;

public class PTextView extends AppCompatTextView {

    protected String fontName;

    public PTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Order matters: applyFont reads fontName, which only readFontAttribute sets.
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

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.PTextView, 0, 0);

        try {
            fontName = typedArray.getString(0);
        } finally {
            // Released in finally so that an exception from getString does not leave the
            // TypedArray unrecycled.
            typedArray.recycle();
        }
    }
}
