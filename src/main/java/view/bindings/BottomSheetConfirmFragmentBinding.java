package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of bottom_sheet_confirm_fragment holding its Compose View.
 */
public final class BottomSheetConfirmFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView confirmBottomSheetScreen;

    public BottomSheetConfirmFragmentBinding(FrameLayout rootView, ComposeView confirmBottomSheetScreen) {
        this.rootView = rootView;
        this.confirmBottomSheetScreen = confirmBottomSheetScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Bind method that looks up the compose view inside the given root view
     * @param view root view, a frame layout
     * @return the binding instance of the view
     */
    public static BottomSheetConfirmFragmentBinding bind(View view) {
        ComposeView confirmBottomSheetScreen = ViewBindings.findChildViewById(view, R.id.confirmBottomSheetScreen);
        if (confirmBottomSheetScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.confirmBottomSheetScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BottomSheetConfirmFragmentBinding((FrameLayout) view, confirmBottomSheetScreen);
    }
}
