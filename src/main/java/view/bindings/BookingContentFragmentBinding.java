package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of booking_content_fragment holding its Compose View.
 */
public final class BookingContentFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView bookingContentScreen;

    public BookingContentFragmentBinding(FrameLayout rootView, ComposeView bookingContentScreen) {
        this.rootView = rootView;
        this.bookingContentScreen = bookingContentScreen;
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
    public static BookingContentFragmentBinding bind(View view) {
        ComposeView bookingContentScreen = ViewBindings.findChildViewById(view, R.id.bookingContentScreen);
        if (bookingContentScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.bookingContentScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BookingContentFragmentBinding((FrameLayout) view, bookingContentScreen);
    }
}
