package view.bindings;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A relative layout view binding class.
 */
public final class RelativeLayoutBinding implements ViewBinding {

    /**
     *  Relative layout view binding
     */
    public final RelativeLayout relativeLayout;

    /**
     * Public constructor for the relative layout view binding.
     * @param relativeLayout Relative layout
     */
    public RelativeLayoutBinding(RelativeLayout relativeLayout) {
        // Stores the reference with no null check; the final field never points to another layout.
        this.relativeLayout = relativeLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return relativeLayout;
    }
}
