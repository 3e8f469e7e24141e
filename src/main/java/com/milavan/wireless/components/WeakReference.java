/*
 * Weak reference whose equality and hash code follow the referent, so two references to one object
 * match in hash sets and maps.
 */
package com.milavan.wireless.components;

import java.lang.ref.ReferenceQueue;

public class WeakReference<T> extends java.lang.ref.WeakReference<T> {
    public WeakReference(T t) {
        super(t);
    }

    public WeakReference(T t, ReferenceQueue<? super T> queue) {
        super(t, queue);
    }


    @Override
    public int hashCode() {
        T obj = super.get();
        return obj != null ? obj.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        T obj1 = super.get();
        // The other side may be a reference, unwrapped first, or the plain object.
        if (object instanceof WeakReference) {
            object = ((WeakReference) object).get();
        }
        // A cleared reference equals nothing, not even itself, and its hash code becomes 0.
        if (obj1 == null || object == null) {
            return false;
        }
        return obj1.equals(object);
    }
}
