package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class.
 */
public final class FrameComposeBindingC implements ViewBinding {
    /**
     *  Frame layout binding
     */
    public final FrameLayout frameLayout;

    /**
     *  Compose view binding
     */
    public final ComposeView composeView;

    /**
     * Public constructor to create a new FrameComposeBindingC instance
     * that accepts a frame layout and a compose view.
     * @param frameLayout frame layout
     * @param composeView compose view
     */
    public FrameComposeBindingC(FrameLayout frameLayout,
                                 ComposeView composeView) {
         // Both references are stored with no null check, and nothing here ties the compose view
         // to being a child of the frame layout.
         this.frameLayout = frameLayout;
         this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return frameLayout;
    }

    /**
     * Bind method that takes the frame layout root and looks up its compose view
     * @param view root view, the frame layout
     * @return the binding instance of the view
     */
    public static FrameComposeBindingC bind(View view) {
        ComposeView composeView = ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView == null) {
            String missingId = view.getResources().getResourceName(R.id.composeView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrameComposeBindingC((FrameLayout) view, composeView);
    }
}
