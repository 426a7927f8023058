package app.bottomsheet;

/**
 * The object generatedComponent() returns must implement this, or onAttach throws.
 */
public interface CloseSheetInjector {

    void injectCloseBottomSheetFragment();
}
