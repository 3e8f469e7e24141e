/*
 * Base for feed list adapters that stores the container's current activity as mContext once, when
 * constructed, for subclasses to use.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import unnamed.LogisticDetailContainer;

public class FeedsListAdapterBase {
    public static transient volatile IpChange $ipChange;
    public Context mContext;
    public FeedsListAdapterBase() {
        mContext = LogisticDetailContainer.getInstance().getActivity();
    }
}
