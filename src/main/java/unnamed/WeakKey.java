package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakKey<T> extends WeakReference<T> {
    public WeakKey(T referent) {
        super(referent);
    }

    public WeakKey(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
    }

    @Override
    public int hashCode() {
        T t = get();
        return t != null ? t.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // A WeakKey also equals a bare object equal to its referent; once cleared it equals
        // nothing, itself included.
        T t = get();
        if (obj instanceof WeakKey) {
            obj = ((WeakKey<T>) obj).get();
        }
        return t != null && obj != null ? t.equals(obj) : false;
    }
}
