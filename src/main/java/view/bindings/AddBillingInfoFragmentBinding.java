package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of add_billing_info_fragment holding its Compose View.
 */
public final class AddBillingInfoFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView cornerChoiceScreen;

    public AddBillingInfoFragmentBinding(FrameLayout rootView, ComposeView cornerChoiceScreen) {
        this.rootView = rootView;
        this.cornerChoiceScreen = cornerChoiceScreen;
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
    public static AddBillingInfoFragmentBinding bind(View view) {
        ComposeView cornerChoiceScreen = ViewBindings.findChildViewById(view, R.id.cornerChoiceScreen);
        if (cornerChoiceScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.cornerChoiceScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AddBillingInfoFragmentBinding((FrameLayout) view, cornerChoiceScreen);
    }
}
