/*
 * Base LinearLayout for package list item views: it keeps the context it was built with and an
 * item operation listener, both protected so subclasses can use them when handling item actions.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.cainiao.logistic.listener.OnPackageListItemOperateListener;

/**
 * @desc 我的包裹item基类
 * 持有item操作事件监听，供子类使用。
 */
public class BasePackageListItemView extends LinearLayout {
    protected OnPackageListItemOperateListener onPackageListItemOperateListener;
    protected Context mContext;


    public BasePackageListItemView(Context context) {
        this(context, null);
    }

    public BasePackageListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so mContext is set whichever constructor the framework
     * or the code calls.
     */
    public BasePackageListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setOnPackageListItemOperateListener(OnPackageListItemOperateListener onPackageListItemOperateListener) {
        this.onPackageListItemOperateListener = onPackageListItemOperateListener;
    }
}
