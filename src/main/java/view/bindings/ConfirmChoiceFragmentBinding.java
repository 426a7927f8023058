package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of confirm_choice_fragment holding its Compose View.
 */
public final class ConfirmChoiceFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView confirmChoiceScreen;

    public ConfirmChoiceFragmentBinding(FrameLayout rootView, ComposeView confirmChoiceScreen) {
        this.rootView = rootView;
        this.confirmChoiceScreen = confirmChoiceScreen;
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
    public static ConfirmChoiceFragmentBinding bind(View view) {
        ComposeView confirmChoiceScreen = ViewBindings.findChildViewById(view, R.id.confirmChoiceScreen);
        if (confirmChoiceScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.confirmChoiceScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ConfirmChoiceFragmentBinding((FrameLayout) view, confirmChoiceScreen);
    }
}
