/*
 * Creates threads through the JDK default factory, wraps each task in RunnableWrapper, and names
 * each thread with the prefix plus the next value of a counter that callers may share between
 * factories.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final AtomicLong threadCounter;

    public NamedThreadFactory(String namePrefix, AtomicLong threadCounter) {
        this.namePrefix = namePrefix;
        this.threadCounter = threadCounter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = Executors.defaultThreadFactory().newThread(new RunnableWrapper(r));

        // getAndIncrement hands out the current value first: with prefix io- and a counter at 0,
        // the threads are named io-0, io-1 and so on.
        thread.setName(namePrefix + threadCounter.getAndIncrement());

        return thread;
    }
}
