/*
 * Runs an open or close callback on each global layout pass, depending on whether the soft
 * keyboard seems to be showing. It compares the part of the root height hidden below the visible
 * window frame with a share of that height. It fires on every pass, not only when the state
 * changes.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

import com.telteto.cyclearound.utils.system.KeyboardState;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public KeyboardVisibilityListener(FrameLayout root, Function0 onOpen, Function0 onClose) {
        this.rootView = root;
        this.onKeyboardOpen=onOpen;
        this.onKeyboardClose=onClose;
    }
    public final View rootView ;
    public final Function0 onKeyboardOpen;
    public final Function0 onKeyboardClose;
    @Override
    public final void onGlobalLayout() {
        View rootView = this.rootView;
        Rect r = new Rect();
        int rootViewHeight = rootView.getRootView().getHeight();
        rootView.getWindowVisibleDisplayFrame(r);
        // For example, a root height of 2000 and a frame bottom of 1100 give 900, which is above
        // the 300 limit, so the state is OPEN; a frame bottom of 1800 gives 200, so the state is
        // CLOSE.
        double heightDiff = (double)(rootViewHeight - r.bottom);
        // The keyboard is considered open when it covers more than 15% of the root view height
        double minKeyboardHeight = 0.15 * (double)rootViewHeight;
        KeyboardState state = heightDiff > minKeyboardHeight ? KeyboardState.OPEN : KeyboardState.CLOSE;
        if (state == KeyboardState.OPEN) {
            if (this.onKeyboardOpen != null) {
                this.onKeyboardOpen.invoke();
            }
        } else if (this.onKeyboardClose != null) {
            this.onKeyboardClose.invoke();
        }
    }
}
