package view.bindings;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class holding a single Compose View.
 */
public final class ComposeViewBindingA0 implements ViewBinding {
    /**
     * Binding for the Compose View
     */
    public final ComposeView composeView;

    /**
     * Public constructor that requires a ComposeView reference
     * to create a ComposeViewBinding instance
     * @param composeView composable view reference instance
     */
    public ComposeViewBindingA0(ComposeView composeView) {
         // Stores the reference with no null check; the final field keeps this binding tied to one
         // compose view.
         this.composeView = composeView;
    }

    @Override
    public ComposeView getRoot() {
        return composeView;
    }

    /**
     * Bind method that looks up the compose view with id composeView inside the given view
     * @param view root view
     * @return the binding instance of the view
     */
    public static ComposeViewBindingA0 bind(View view) {
        ComposeView composeView = ViewBindings.findChildViewById(view, R.id.composeView);
        if (composeView == null) {
            String missingId = view.getResources().getResourceName(R.id.composeView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ComposeViewBindingA0(composeView);
    }
}
