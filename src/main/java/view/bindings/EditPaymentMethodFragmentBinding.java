package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of edit_payment_method_fragment holding its Compose View.
 */
public final class EditPaymentMethodFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView editPaymentScreen;

    public EditPaymentMethodFragmentBinding(FrameLayout rootView, ComposeView editPaymentScreen) {
        this.rootView = rootView;
        this.editPaymentScreen = editPaymentScreen;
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
    public static EditPaymentMethodFragmentBinding bind(View view) {
        ComposeView editPaymentScreen = ViewBindings.findChildViewById(view, R.id.editPaymentScreen);
        if (editPaymentScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.editPaymentScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EditPaymentMethodFragmentBinding((FrameLayout) view, editPaymentScreen);
    }
}
