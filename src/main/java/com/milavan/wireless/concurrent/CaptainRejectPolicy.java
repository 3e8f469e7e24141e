/*
 * Rejection handler that never accepts the task. It always throws RejectedExecutionException, and
 * the message names the task, the executor and everything waiting in the queue given at
 * construction. Anonymous entries are shown by their enclosing instance and all others by
 * toString, so the message shows which objects filled the pool.
 */
package com.milavan.wireless.concurrent;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.util.Queue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class CaptainRejectPolicy implements RejectedExecutionHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * May be null or empty; then the list prints as [].
     */
    private Queue queue;

    public CaptainRejectPolicy(Queue queue) {
        this.queue = queue;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, e});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        if (null != this.queue && this.queue.size() > 0) {
            // toArray gives a copy, so the loop does not iterate the live queue.
            for (Object obj : this.queue.toArray()) {
                // Anonymous tasks print their enclosing object followed by '~'; other tasks print
                // toString followed by '>'. For example, an anonymous task created inside a Foo
                // plus a Bar task gives [Foo@1b~ Bar@2c> ].
                if (obj.getClass().isAnonymousClass()) {
                    sb.append(getOuterClass(obj)).append('~').append(' ');
                } else {
                    sb.append(obj).append('>').append(' ');
                }
            }
        }
        sb.append(']');
        throw new RejectedExecutionException("Task " + r.toString() +
                " rejected from " +
                e.toString() +
                " in " +
                sb.toString());
    }

    /**
     * Reads the synthetic this$0 field that holds an inner class's enclosing instance. When it is
     * absent, as for an anonymous class created in static code, the stack trace is printed and the
     * object itself is returned.
     */
    private Object getOuterClass(Object instance) {
        try {
            Field field0 = instance.getClass().getDeclaredField("this$0");
            field0.setAccessible(true);
            return field0.get(instance);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return instance;
    }

}
