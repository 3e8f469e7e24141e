package com.taobao.milavan.logistic.business;

import android.content.Context;

import com.taobao.milavan.logistic.response.MtopMilavanCntsStationPackageNumGetResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;

/**
 * The station package count query of the card views of this package: the answer is this
 * package's response class.
 */
public class LogisticDetailPackageNumberBusiness extends com.taobao.cainiao.logistic.business.LogisticDetailPackageNumberBusiness {

    public LogisticDetailPackageNumberBusiness(Context context) {
        super(context);
    }

    @Override
    public void getPackageNumber(String stationId, String stationName, String bizType, String source, IRemoteListener listener) {
        request(stationId, stationName, bizType, source, listener, MtopMilavanCntsStationPackageNumGetResponse.class);
    }
}
