/*
 * Base for logic that is attached to a host View of type T.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ViewDelegate<T extends View> {
    protected T mHost;

    public ViewDelegate() {
        // Runs before setHost, with a null context and attributes, so mHost is still null here.
        init(null, null, 0);
    }

    public void setHost(T t) {
        mHost = t;
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);
}
