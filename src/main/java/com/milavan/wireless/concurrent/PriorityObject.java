/*
 * Pairs a value with a priority and uses Priority.DEFAULT when null is given.
 */
package com.milavan.wireless.concurrent;

public class PriorityObject<E> {
    public final Priority priority;
    public final E obj;

    public PriorityObject(Priority priority, E obj) {
        this.priority = (priority == null) ? Priority.DEFAULT : priority;
        this.obj = obj;
    }
}
