package view.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteto.cyclearound.R;

/**
 * A view binding class for the frame layout of notification_fragment holding its Compose View.
 */
public final class NotificationFragmentBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Compose view binding
     */
    public final ComposeView notificationScreen;

    public NotificationFragmentBinding(FrameLayout rootView, ComposeView notificationScreen) {
        this.rootView = rootView;
        this.notificationScreen = notificationScreen;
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
    public static NotificationFragmentBinding bind(View view) {
        ComposeView notificationScreen = ViewBindings.findChildViewById(view, R.id.notificationScreen);
        if (notificationScreen == null) {
            String missingId = view.getResources().getResourceName(R.id.notificationScreen);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NotificationFragmentBinding((FrameLayout) view, notificationScreen);
    }
}
