package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of terminate_booking_fragment holding its Compose View.
 */
public final class TerminateBookingFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView terminateBookingScreen;

    public TerminateBookingFragmentBinding(FrameLayout rootView, ComposeView terminateBookingScreen) {
        this.rootView = rootView;
        this.terminateBookingScreen = terminateBookingScreen;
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
    public static TerminateBookingFragmentBinding bind(View view) {
        ComposeView terminateBookingScreen = ViewBindings.findChildViewById(view, R.id.terminateBookingScreen);
        if (terminateBookingScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.terminateBookingScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TerminateBookingFragmentBinding((FrameLayout) view, terminateBookingScreen);
    }
}
