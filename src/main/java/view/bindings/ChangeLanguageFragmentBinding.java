package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of change_language_fragment holding its Compose View.
 */
public final class ChangeLanguageFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView changeLanguageScreen;

    public ChangeLanguageFragmentBinding(FrameLayout rootView, ComposeView changeLanguageScreen) {
        this.rootView = rootView;
        this.changeLanguageScreen = changeLanguageScreen;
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
    public static ChangeLanguageFragmentBinding bind(View view) {
        ComposeView changeLanguageScreen = ViewBindings.findChildViewById(view, R.id.changeLanguageScreen);
        if (changeLanguageScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.changeLanguageScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ChangeLanguageFragmentBinding((FrameLayout) view, changeLanguageScreen);
    }
}
