package ui.context;

import android.content.Context;

import binding.ContextAware;

/**
 * Holds one Context, fixed at construction, as a ContextAware implementation.
 */
public final class ContextHolder implements ContextAware {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
