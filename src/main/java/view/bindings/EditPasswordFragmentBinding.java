package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of edit_password_fragment holding its Compose View.
 */
public final class EditPasswordFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView editProfileScreen;

    public EditPasswordFragmentBinding(FrameLayout rootView, ComposeView editProfileScreen) {
        this.rootView = rootView;
        this.editProfileScreen = editProfileScreen;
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
    public static EditPasswordFragmentBinding bind(View view) {
        ComposeView editProfileScreen = ViewBindings.findChildViewById(view, R.id.editProfileScreen);
        if (editProfileScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.editProfileScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditPasswordFragmentBinding((FrameLayout) view, editProfileScreen);
    }
}
