package unnamed;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a view that a background task hands its result back to; get() is null once
 * the view is gone.
 */
public class WeakRef<T> extends WeakReference<T> {

    public WeakRef(T referent) {
        super(referent);
    }
}
