package com.taobao.cainiao.logistic.business;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.request.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoRequest;
import com.taobao.cainiao.logistic.request.MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoRequest;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * Asks for the driving route between the trace points of a map (request type 16); the answer goes
 * to the listener.
 */
public class GaodeRouteBusiness {

    public static final int REQUEST_TYPE_DIRECTION = 16;
    public static final int REQUEST_TYPE_REAL_TIME_DIRECTION = 17;

    private Context mContext;

    public GaodeRouteBusiness(Context context) {
        mContext = context;
    }

    /**
     * Nothing is sent without a context or points.
     */
    public void queryDirectionInfo(String routeJson, IRemoteListener listener) {
        if (mContext == null || TextUtils.isEmpty(routeJson)) {
            return;
        }
        MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoRequest request = new MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoRequest();
        request.setRoutes(routeJson);
        MtopBusiness business = LDMtopUtils.buildBusiness(request).registerListener(listener);
        business.reqContext(mContext);
        business.startRequest(REQUEST_TYPE_DIRECTION, MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse.class);
    }

    /**
     * The live route of a package being delivered (request type 17); nothing is sent without a
     * context or an order code.
     */
    public void queryRealTimeDirection(String orderCode, IRemoteListener listener) {
        if (mContext == null || TextUtils.isEmpty(orderCode)) {
            return;
        }
        MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoRequest request = new MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoRequest();
        request.setOrderCode(orderCode);
        MtopBusiness business = LDMtopUtils.buildBusiness(request).registerListener(listener);
        business.reqContext(mContext);
        business.startRequest(REQUEST_TYPE_REAL_TIME_DIRECTION, MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse.class);
    }

    public void queryGaodeDirection(String routeJson, IRemoteListener listener) {
        queryDirectionInfo(routeJson, listener);
    }
}
