/*
 * Base for pluggable behaviours attached to a host view: the host is stored by setHost and read
 * back by getHost, and init takes a view constructor's context, attribute set and style arguments.
 */
package com.taobao.android.pissarro.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扩展功能的抽象类
 */
public abstract class ViewFeature<T extends View> {

    protected T mHost;

    public void setHost(T host) {
        this.mHost = host;
    }

    public T getHost() {
        return this.mHost;
    }

    /**
     * 初始化函数，由子类实现
     */
    public abstract void init(Context context, AttributeSet attrs, int defStyleAttr);
}
