package view.bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class.
 */
public final class MainLayoutBinding implements ViewBinding {
    /**
     *  Constraint layout binding
     */
    public final ConstraintLayout constraintLayout;

    /**
     *  Bottom navigation view binding
     */
    public final BottomNavigationView bottomNavigationView;

    /**
     *  Relative layout view binding
     */
    public final RelativeLayoutBinding relativeLayoutBinding;

    /**
     * Public constructor for the MainLayoutBinding instance that accepts a constraint layout,
     * a bottom navigation view and a relative layout binding.
     * @param constraintLayout Constraint layout
     * @param bottomNavigationView Bottom navigation view
     * @param relativeLayoutBinding Relative layout view binding
     */
    public MainLayoutBinding(ConstraintLayout constraintLayout,
                             BottomNavigationView bottomNavigationView,
                             RelativeLayoutBinding relativeLayoutBinding) {
        // The relative layout is held through its own binding, so callers reach it as
        // relativeLayoutBinding.relativeLayout. No argument is checked for null, and all three
        // final fields keep the references given here for the binding's lifetime.
        this.constraintLayout = constraintLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.relativeLayoutBinding = relativeLayoutBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return constraintLayout;
    }
}
