package com.milavan.wireless.task;

/**
 * Static entry to the app's task coordinator (com.milavan.wireless.concurrent.Coordinator): posts
 * tagged work to its worker threads, now or after a delay, and takes delayed work back.
 */
public class Coordinator {

    public static abstract class TaggedRunnable extends com.milavan.wireless.concurrent.TaggedRunnable {
        public TaggedRunnable(String tag) {
            super(tag);
        }
    }

    public static void postTask(TaggedRunnable runnable) {
        com.milavan.wireless.concurrent.Coordinator.getInstance().postWork(runnable);
    }

    public static void postTask(TaggedRunnable runnable, int delayMs) {
        com.milavan.wireless.concurrent.Coordinator.getInstance().postWorkDelayed(runnable, delayMs);
    }

    public static void removeDelayTask(TaggedRunnable runnable) {
        com.milavan.wireless.concurrent.Coordinator.getInstance().cancel(runnable);
    }
}
