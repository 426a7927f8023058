package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of add_hub_code_fragment holding its Compose View.
 */
public final class AddHubCodeFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView addHubCodeScreen;

    public AddHubCodeFragmentBinding(FrameLayout rootView, ComposeView addHubCodeScreen) {
        this.rootView = rootView;
        this.addHubCodeScreen = addHubCodeScreen;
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
    public static AddHubCodeFragmentBinding bind(View view) {
        ComposeView addHubCodeScreen = ViewBindings.findChildViewById(view, R.id.addHubCodeScreen);
        if (addHubCodeScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.addHubCodeScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddHubCodeFragmentBinding((FrameLayout) view, addHubCodeScreen);
    }
}
