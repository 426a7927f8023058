/*
 * Adapts a plain Runnable to BaseRunnable by forwarding execute() straight to run().
 */
package app.threading;

public final class RunnableWrapper extends BaseRunnable {
    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        runnable.run();
    }
}
