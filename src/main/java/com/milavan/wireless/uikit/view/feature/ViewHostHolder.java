/*
 * Holds a typed reference to a host view for subclasses that build their content in initView;
 * setHost and getHost store and read it unless $ipChange takes over.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ViewHostHolder<T extends View> {
    public static transient volatile IpChange $ipChange;

    public T mHost;

    /**
     * Calls the subclass initView before subclass field initializers run, with null context and
     * attrs and zero style, so implementations must accept these.
     */
    public ViewHostHolder() {
        initView(null, null, 0);
    }

    public void setHost(T t) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("232052a9", new Object[]{this, t});
            return;
        }

        this.mHost = t;
    }

    @SuppressWarnings("unchecked")
    public T getHost() {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("f6415b8c", new Object[]{this});
        }

        return mHost;
    }

    public abstract void initView(Context context, AttributeSet attrs, int defStyleAttr);
}
