package com.milavan.wireless.concurrent;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 线程池的任务队列：PriorityObject 按其优先级先后出队，其他任务视为 Priority.DEFAULT
 */
public class PriorityObjectBlockingQueue<E> extends PriorityBlockingQueue<E> {
    public PriorityObjectBlockingQueue(int initialCapacity) {
        super(initialCapacity, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                return priorityOf(a).compareTo(priorityOf(b));
            }
        });
    }

    private static Priority priorityOf(Object e) {
        return (e instanceof PriorityObject) ? ((PriorityObject<?>) e).priority : Priority.DEFAULT;
    }
}
