package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of booking_detail_fragment holding its Compose View.
 */
public final class BookingDetailFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView bookingDetailScreen;

    public BookingDetailFragmentBinding(FrameLayout rootView, ComposeView bookingDetailScreen) {
        this.rootView = rootView;
        this.bookingDetailScreen = bookingDetailScreen;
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
    public static BookingDetailFragmentBinding bind(View view) {
        ComposeView bookingDetailScreen = ViewBindings.findChildViewById(view, R.id.bookingDetailScreen);
        if (bookingDetailScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.bookingDetailScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BookingDetailFragmentBinding((FrameLayout) view, bookingDetailScreen);
    }
}
