package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of tutorial_fragment holding its Compose View.
 */
public final class TutorialFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView tutorialScreen;

    public TutorialFragmentBinding(FrameLayout rootView, ComposeView tutorialScreen) {
        this.rootView = rootView;
        this.tutorialScreen = tutorialScreen;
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
    public static TutorialFragmentBinding bind(View view) {
        ComposeView tutorialScreen = ViewBindings.findChildViewById(view, R.id.tutorialScreen);
        if (tutorialScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.tutorialScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TutorialFragmentBinding((FrameLayout) view, tutorialScreen);
    }
}
