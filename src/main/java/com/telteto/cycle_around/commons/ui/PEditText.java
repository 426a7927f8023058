/*
 * EditText that looks up a font by the name in its XML attribute through the shared FontProvider
 * and applies it once at construction; getTextString returns the current contents as a String.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.telteto.cycle_around.utils.fonts.FontProvider;

import app.resources.styleable.StyleableAttributes;

public class PEditText extends AppCompatEditText {

    protected String fontName;

    public PEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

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

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.PEditText, 0, 0);

        try {
            // Null when the attribute is missing, in which case applyFont keeps the default
            // typeface.
            fontName = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    public String getTextString () {
        // getText returns an Editable that changes as the user types; toString takes a snapshot of
        // it.
        return getText().toString();
    }
}
