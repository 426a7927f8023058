package app.bottomsheet;

/**
 * The object a() returns must implement this, or onAttach throws.
 */
public interface CloseSheetInjector {

    void injectCloseBottomSheetFragment();
}
