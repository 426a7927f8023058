package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of home_fragment holding its Compose View.
 */
public final class HomeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView homeScreen;

    public HomeFragmentBinding(FrameLayout rootView, ComposeView homeScreen) {
        this.rootView = rootView;
        this.homeScreen = homeScreen;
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
    public static HomeFragmentBinding bind(View view) {
        ComposeView homeScreen = ViewBindings.findChildViewById(view, R.id.homeScreen);
        if (homeScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.homeScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new HomeFragmentBinding((FrameLayout) view, homeScreen);
    }
}
