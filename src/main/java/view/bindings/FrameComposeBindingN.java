package view.bindings;

import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class.
 */
public final class FrameComposeBindingN implements ViewBinding {
    /**
     *  Frame layout binding
     */
    public final FrameLayout frameLayout;

    /**
     *  Compose view binding
     */
    public final ComposeView composeView;

    /**
     * Public constructor to create a new FrameComposeBindingN instance
     * that accepts a frame layout and a compose view.
     * @param frameLayout frame layout
     * @param composeView compose view
     */
    public FrameComposeBindingN(FrameLayout frameLayout,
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
}
