package com.milavan.wireless.concurrent;

/**
 * A task that the TaskScheduler runs, named by its tag (a TaggedRunnable under the name the
 * scheduler's callers use).
 */
public abstract class NamedRunnable extends TaggedRunnable {

    public NamedRunnable(String name) {
        super(name);
    }
}
