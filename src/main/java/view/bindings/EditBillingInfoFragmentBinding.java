package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of edit_billing_info_fragment holding its Compose View.
 */
public final class EditBillingInfoFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView editBillingInfo;

    public EditBillingInfoFragmentBinding(FrameLayout rootView, ComposeView editBillingInfo) {
        this.rootView = rootView;
        this.editBillingInfo = editBillingInfo;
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
    public static EditBillingInfoFragmentBinding bind(View view) {
        ComposeView editBillingInfo = ViewBindings.findChildViewById(view, R.id.editBillingInfo);
        if (editBillingInfo == null) {
            String missingId = view.getResources().getResourceName(R.id.editBillingInfo);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditBillingInfoFragmentBinding((FrameLayout) view, editBillingInfo);
    }
}
