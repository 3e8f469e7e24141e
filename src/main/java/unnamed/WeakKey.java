/*
 * Weak reference usable as a hash key, comparing by referent.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakKey<T> extends WeakReference<T> {
    private final int hash;

    public WeakKey(T referent) {
        super(referent);
        // Caching the hash keeps it stable after the referent is collected, so a cleared key still
        // hashes where it was stored.
        hash = referent != null ? referent.hashCode() : 0;
    }

    public WeakKey(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
        hash = referent != null ? referent.hashCode() : 0;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts another WeakKey or a raw object; once either referent is gone the result is
        // false, even against itself.
        T t = get();
        if (obj instanceof WeakKey) {
            obj = ((WeakKey<T>) obj).get();
        }
        return t != null && obj != null ? t.equals(obj) : false;
    }
}
