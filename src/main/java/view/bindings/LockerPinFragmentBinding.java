package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of locker_pin_fragment holding its Compose View.
 */
public final class LockerPinFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView lockerPinScreen;

    public LockerPinFragmentBinding(FrameLayout rootView, ComposeView lockerPinScreen) {
        this.rootView = rootView;
        this.lockerPinScreen = lockerPinScreen;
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
    public static LockerPinFragmentBinding bind(View view) {
        ComposeView lockerPinScreen = ViewBindings.findChildViewById(view, R.id.lockerPinScreen);
        if (lockerPinScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.lockerPinScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LockerPinFragmentBinding((FrameLayout) view, lockerPinScreen);
    }
}
