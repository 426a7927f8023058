package app.bottomsheet;

/**
 * The object a() returns must implement this, or onAttach throws.
 */
public interface ConfirmSheetInjector {

    void injectConfirmBottomSheetFragment();
}
