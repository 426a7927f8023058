package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.telteto.cyclearound.R;

/**
 * A view binding class for a frame layout holding the close bottom sheet Compose View.
 */
public final class CloseBottomSheetScreenBinding implements ViewBinding {

    /**
     * Frame layout root
     */
    public final FrameLayout frameLayout;

    /**
     * Compose view binding
     */
    public final ComposeView composeView;

    /**
     * Public constructor for the compose view binding.
     * @param frameLayout the root frame layout
     * @param composeView the bound compose view
     */
    public CloseBottomSheetScreenBinding(FrameLayout frameLayout, ComposeView composeView) {
         this.frameLayout = frameLayout;
         this.composeView = composeView;
    }

    /**
     * Bind method that looks up the compose view inside the given view
     * @param view root view, expected to be a frame layout
     * @return the binding instance of the view
     */
    public static CloseBottomSheetScreenBinding bind(View view) {
        int id = R.id.closeBottomSheetScreen;

         // The cast throws ClassCastException if the view with this id is not a ComposeView.
         ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.closeBottomSheetScreen);
         if(composeView == null) {
             // The resource name makes the message show the missing id by name rather than as a
             // bare integer.
             String missingId = view.getResources().getResourceName(id);
             throw new NullPointerException("Missing required view with ID: ".concat(missingId));
         }

         // The child check runs first, so a root without the child fails with
         // NullPointerException; otherwise a root that is not a FrameLayout fails here with
         // ClassCastException.
         FrameLayout frameLayout = (FrameLayout) view;
         return new CloseBottomSheetScreenBinding(frameLayout, composeView);
    }

    @Override
    public FrameLayout getRoot() {
        return frameLayout;
    }
}
