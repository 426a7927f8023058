/*
 * Fonts are loaded from the app's font resources by file name, and each typeface is cached in one
 * shared instance, so repeated lookups of a name reuse the loaded typeface. Both methods are
 * synchronized, so the lazy instance and the cache can be used from several threads.
 */
package com.telteto.cycle_around.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the fonts of res/font by name, each once.
 */
public final class FontProvider {

    private static FontProvider instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized FontProvider getInstance() {
        if (instance == null) {
            instance = new FontProvider();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            int id = context.getResources().getIdentifier(fontName, "font", context.getPackageName());
            typeface = ResourcesCompat.getFont(context, id);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
