package com.milavan.wireless.concurrent;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    @Test
    public void prioritizedWorkRunsOnTheCaptainPool() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> thread = new AtomicReference<>();
        TaskManager.getInstance().executeWithPriority(new Runnable() {
            @Override
            public void run() {
                thread.set(Thread.currentThread().getName());
                done.countDown();
            }
        }, Priority.BG_LOW);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.get(), thread.get().startsWith("Captain#"));
    }

    @Test
    public void submittedTaskRunsOnTheMainThreadAndCompletesItsFuture() {
        final AtomicReference<Thread> thread = new AtomicReference<>();
        Future submitted = TaskManager.getInstance().submit(new TaggedRunnable("test") {
            @Override
            public void run() {
                thread.set(Thread.currentThread());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submitted.isDone());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}
