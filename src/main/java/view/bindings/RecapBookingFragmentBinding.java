package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of recap_booking_fragment holding its Compose View.
 */
public final class RecapBookingFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView recapBookingScreen;

    public RecapBookingFragmentBinding(FrameLayout rootView, ComposeView recapBookingScreen) {
        this.rootView = rootView;
        this.recapBookingScreen = recapBookingScreen;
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
    public static RecapBookingFragmentBinding bind(View view) {
        ComposeView recapBookingScreen = ViewBindings.findChildViewById(view, R.id.recapBookingScreen);
        if (recapBookingScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.recapBookingScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecapBookingFragmentBinding((FrameLayout) view, recapBookingScreen);
    }
}
