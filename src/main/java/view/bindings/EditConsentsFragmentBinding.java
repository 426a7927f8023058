package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of edit_consents_fragment holding its Compose View.
 */
public final class EditConsentsFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView editConsentsScreen;

    public EditConsentsFragmentBinding(FrameLayout rootView, ComposeView editConsentsScreen) {
        this.rootView = rootView;
        this.editConsentsScreen = editConsentsScreen;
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
    public static EditConsentsFragmentBinding bind(View view) {
        ComposeView editConsentsScreen = ViewBindings.findChildViewById(view, R.id.editConsentsScreen);
        if (editConsentsScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.editConsentsScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditConsentsFragmentBinding((FrameLayout) view, editConsentsScreen);
    }
}
