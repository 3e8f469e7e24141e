/*
 * Gives subclasses mContext, taken once at construction from the activity that
 * ContainerServiceManager holds at that moment.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Context;

import com.taobao.cainiao.service.manager.ContainerServiceManager;

public class LogisticBaseViewListenerImpl {
    protected Context mContext;

    public LogisticBaseViewListenerImpl() {
        mContext = ContainerServiceManager.getInstance().getActivity();
    }
}
