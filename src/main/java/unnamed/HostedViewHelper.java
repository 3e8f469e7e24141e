/*
 * Base for helpers bound to a host view T; the no-arg constructor calls the abstract constructor
 * hook with null context and attributes, before subclass fields initialize.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * base class for View helper class
 */
public abstract class HostedViewHelper<T extends View> {

    protected T mHost;

    public HostedViewHelper() {
        constructor(null, null, 0);
    }

    public void setHost(T host) {
        mHost = host;
    }

    public abstract void constructor(Context context, AttributeSet attrs, int defStyleAttr);
}
