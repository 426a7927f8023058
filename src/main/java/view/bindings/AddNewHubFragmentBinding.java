package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of add_new_hub_fragment holding its Compose View.
 */
public final class AddNewHubFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView addNewHubScreen;

    public AddNewHubFragmentBinding(FrameLayout rootView, ComposeView addNewHubScreen) {
        this.rootView = rootView;
        this.addNewHubScreen = addNewHubScreen;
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
    public static AddNewHubFragmentBinding bind(View view) {
        ComposeView addNewHubScreen = ViewBindings.findChildViewById(view, R.id.addNewHubScreen);
        if (addNewHubScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.addNewHubScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddNewHubFragmentBinding((FrameLayout) view, addNewHubScreen);
    }
}
