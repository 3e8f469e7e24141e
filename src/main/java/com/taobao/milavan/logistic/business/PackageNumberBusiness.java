package com.taobao.milavan.logistic.business;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteListener;

/**
 * The station package count query as the service buttons ask it.
 */
public class PackageNumberBusiness extends LogisticDetailPackageNumberBusiness {

    public PackageNumberBusiness(Context context) {
        super(context);
    }

    public void queryPackageNumber(String stationId, String stationName, String bizType, String source, IRemoteListener listener) {
        getPackageNumber(stationId, stationName, bizType, source, listener);
    }
}
