package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of notification_detail_fragment holding its Compose View.
 */
public final class NotificationDetailFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView notificationDetailScreen;

    public NotificationDetailFragmentBinding(FrameLayout rootView, ComposeView notificationDetailScreen) {
        this.rootView = rootView;
        this.notificationDetailScreen = notificationDetailScreen;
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
    public static NotificationDetailFragmentBinding bind(View view) {
        ComposeView notificationDetailScreen = ViewBindings.findChildViewById(view, R.id.notificationDetailScreen);
        if (notificationDetailScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.notificationDetailScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NotificationDetailFragmentBinding((FrameLayout) view, notificationDetailScreen);
    }
}
