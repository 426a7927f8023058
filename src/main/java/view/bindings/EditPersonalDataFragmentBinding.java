package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of edit_personal_data_fragment holding its Compose View.
 */
public final class EditPersonalDataFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView editPersonalDataScreen;

    public EditPersonalDataFragmentBinding(FrameLayout rootView, ComposeView editPersonalDataScreen) {
        this.rootView = rootView;
        this.editPersonalDataScreen = editPersonalDataScreen;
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
    public static EditPersonalDataFragmentBinding bind(View view) {
        ComposeView editPersonalDataScreen = ViewBindings.findChildViewById(view, R.id.editPersonalDataScreen);
        if (editPersonalDataScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.editPersonalDataScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditPersonalDataFragmentBinding((FrameLayout) view, editPersonalDataScreen);
    }
}
