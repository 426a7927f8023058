package app.threading;

/**
 * A Runnable whose work subclasses put in {@link #execute()}.
 */
public abstract class BaseRunnable implements Runnable {

    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
