package ui.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a Toast built from the stored activity, message and duration each time run is called. It
 * does nothing else, so the caller decides which thread runs it.
 */
public final class ToastRunnable implements Runnable {

    public final Activity activity;
    public final String message;
    public final int duration;

    public ToastRunnable(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(activity, message, duration);
        toast.show();
    }
}
