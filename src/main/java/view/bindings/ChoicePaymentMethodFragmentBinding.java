package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of choice_payment_method_fragment holding its Compose View.
 */
public final class ChoicePaymentMethodFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView choicePaymentMethodScreen;

    public ChoicePaymentMethodFragmentBinding(FrameLayout rootView, ComposeView choicePaymentMethodScreen) {
        this.rootView = rootView;
        this.choicePaymentMethodScreen = choicePaymentMethodScreen;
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
    public static ChoicePaymentMethodFragmentBinding bind(View view) {
        ComposeView choicePaymentMethodScreen = ViewBindings.findChildViewById(view, R.id.choicePaymentMethodScreen);
        if (choicePaymentMethodScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.choicePaymentMethodScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ChoicePaymentMethodFragmentBinding((FrameLayout) view, choicePaymentMethodScreen);
    }
}
