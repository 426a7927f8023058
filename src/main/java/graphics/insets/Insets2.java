package graphics.insets;

import android.graphics.Insets;

/**
 * A class representing Insets with left, top, right, and bottom values.
 */
public final class Insets2 {
    /**
     * Shared by every all-zero result of of(), but compare insets with equals, not ==.
     */
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);


    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public Insets2(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Returns an Insets instance with the appropriate values.
     *
     * @param left   the left inset
     * @param top    the top inset
     * @param right  the right inset
     * @param bottom the bottom inset
     * @return Insets instance with the appropriate values
     */
    public static Insets2 of(final int left, final int top, final int right, final int bottom) {
        // The OR is zero only when all four sides are zero; e.g. (0,0,0,-1) ORs to -1 and gets a
        // new instance.
        if ((left | top | right | bottom) == 0) {
            return EMPTY;
        }
        return new Insets2(left, top, right, bottom);
    }

    /**
     * Return an Insets instance with the appropriate values.
     *
     * @param insets platform insets with left, top, right, and bottom values
     * @return Insets instance with the appropriate values
     */
    public static Insets2 fromPlatformInsets(final Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Returns insets holding the larger value of each side of the two given insets.
     */
    public static Insets2 union(Insets2 a, Insets2 b) {
        // Per-side maximum, e.g. (10,0,5,0) and (4,8,5,0) give (10,8,5,0); neither argument may be
        // null.
        return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * Convert this instance to
     * {@link android.graphics.Insets}.
     *
     * @return an Insets object created using Insets.of()
     * with parameters left, top, right, bottom
     */
    public Insets toPlatformInsets() {
        // android.graphics.Insets exists only from API level 29, so call this only there.
        return InsetsFactory.createPlatformInsets(left, top, right, bottom);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Insets2 insets = (Insets2) o;

        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields equals compares, so equal insets always hash alike.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{" + "left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }

    /**
     * Creates platform {@link android.graphics.Insets} instances.
     */
    public static final class InsetsFactory {
        /**
         * Return a platform android.graphics.Insets instance.
         *
         * @param left   left inset
         * @param top    top inset
         * @param right  right inset
         * @param bottom bottom inset
         * @return platform android.graphics.Insets instance
         */
        public static Insets createPlatformInsets(final int left, final int top, final int right, final int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
