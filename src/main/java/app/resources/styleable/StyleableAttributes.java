package app.resources.styleable;

import com.telteto.cyclearound.R;

/**
 * The attribute sets the older generation's custom views read, indexed as they read them.
 */
public final class StyleableAttributes {

    /** 0: font name. */
    public static final int[] PTextView = {R.attr.pFont};
    /** 0: font name. */
    public static final int[] PButton = {R.attr.pFont};
    /** 0: font name. */
    public static final int[] PEditText = {R.attr.pFont};
    /** 0: maximum height. */
    public static final int[] PScrollView = {R.attr.pMaxHeight};
    /** 0: icon, 1: label. */
    public static final int[] BottomSheetItemView = {R.attr.pItemIcon, R.attr.pItemLabel};

    private StyleableAttributes() {
    }
}
