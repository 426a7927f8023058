package view.bindings;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class holding a single Compose View.
 */
public final class ComposeViewBindingS implements ViewBinding {
    /**
     * Binding for the Compose View
     */
    public final ComposeView composeView;

    /**
     * Public constructor that requires a ComposeView reference
     * to create a ComposeViewBinding instance
     * @param composeView composable view reference instance
     */
    public ComposeViewBindingS(ComposeView composeView) {
         // Stores the reference with no null check; the final field keeps this binding tied to one
         // compose view.
         this.composeView = composeView;
    }

    @Override
    public ComposeView getRoot() {
        return composeView;
    }
}
