package com.taobao.cainiao.logistic.business;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.request.MtopMilavanCntsStationPackageNumGetRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanCntsStationPackageNumGetResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * Asks how many packages a station holds for the user; the answer (request type 36) goes to the
 * listener.
 */
public class LogisticDetailPackageNumberBusiness {

    public static final int REQUEST_TYPE_PACKAGE_NUMBER = 36;

    private Context mContext;

    public LogisticDetailPackageNumberBusiness(Context context) {
        mContext = context;
    }

    /**
     * Nothing is sent without a context or a station id.
     */
    public void getPackageNumber(String stationId, String stationName, String bizType, String source, IRemoteListener listener) {
        request(stationId, stationName, bizType, source, listener, MtopMilavanCntsStationPackageNumGetResponse.class);
    }

    protected void request(String stationId, String stationName, String bizType, String source, IRemoteListener listener,
                           Class<? extends MtopMilavanCntsStationPackageNumGetResponse> responseClass) {
        if (mContext == null || TextUtils.isEmpty(stationId)) {
            return;
        }
        MtopMilavanCntsStationPackageNumGetRequest request = new MtopMilavanCntsStationPackageNumGetRequest();
        request.setStationId(stationId);
        request.setStationName(stationName);
        request.setBizType(bizType);
        request.setSource(source);
        MtopBusiness business = LDMtopUtils.buildBusiness(request).registerListener(listener);
        business.reqContext(mContext);
        business.startRequest(REQUEST_TYPE_PACKAGE_NUMBER, responseClass);
    }
}
