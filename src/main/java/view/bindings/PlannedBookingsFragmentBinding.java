package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of planned_bookings_fragment holding its Compose View.
 */
public final class PlannedBookingsFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView bookingsScreen;

    public PlannedBookingsFragmentBinding(FrameLayout rootView, ComposeView bookingsScreen) {
        this.rootView = rootView;
        this.bookingsScreen = bookingsScreen;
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
    public static PlannedBookingsFragmentBinding bind(View view) {
        ComposeView bookingsScreen = ViewBindings.findChildViewById(view, R.id.bookingsScreen);
        if (bookingsScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.bookingsScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PlannedBookingsFragmentBinding((FrameLayout) view, bookingsScreen);
    }
}
