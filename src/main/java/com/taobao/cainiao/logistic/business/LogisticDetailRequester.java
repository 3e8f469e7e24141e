/*
 * Wraps the logistics-detail MTOP calls: package queries by trade id or package id, trade and
 * protocol detail, sign confirmation and following an account. Each method fills a typed request
 * object, builds an MtopBusiness through LDMtopUtils, registers the caller's listener, binds the
 * stored context and starts the request with a response class, so results reach callers only
 * through their listener. Every public method returns silently when the context is null, and none
 * returns a value.
 */
package com.taobao.cainiao.logistic.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.request.MtopMilavanLdDetailProtocolGetRequest;
import com.taobao.cainiao.logistic.request.MtopMilavanLdDetailTradeIdOrderCodeMailNoResCodeGetRequest;
import com.taobao.cainiao.logistic.request.MtopMilavanLogisticsdetailPackageresultTradeIdGetRequest;
import com.taobao.cainiao.logistic.request.MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetRequest;
import com.taobao.cainiao.logistic.request.MtopTaobaoLogisticstracedetailserviceConfirmsignRequest;
import com.taobao.cainiao.logistic.request.MtopTaobaoSocialFollowWeitaoAddRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsProtocolGetResponse;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticstracedetailserviceConfirmsignResponse;
import com.taobao.cainiao.logistic.response.MtopTaobaoSocialFollowWeitaoAddResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.intf.MtopBuilder;

public class LogisticDetailRequester {

    /**
     * Parameter-name keys; within this class only PARAM_IS_ADD_TO_PACKAGE is used, in the client
     * params of queryPackageByPid.
     */
    public static final String PARAM_LPC_PACKAGE_ID = "lpcPackageId";
    public static final String PARAM_IS_ADD_TO_PACKAGE = "isAddToPackage";
    public static final String PARAM_PRIVATE_PACK = "privatePack";

    /**
     * Bound to every request through reqContext; if it is null, every call is skipped.
     */
    private Context mContext;

    public LogisticDetailRequester(Context context) {
        mContext = context;
    }

    public void queryPackageByTradeId(String tradeId, IRemoteListener listener) {
        // A blank trade id also skips the request, and nothing reaches the listener.
        if (mContext == null || TextUtils.isEmpty(tradeId)) {
            return;
        }
        // Long.parseLong throws NumberFormatException on a non-numeric id such as "12a"; the catch
        // logs it and no request is sent.
        try {
            MtopMilavanLogisticsdetailPackageresultTradeIdGetRequest request = new MtopMilavanLogisticsdetailPackageresultTradeIdGetRequest();
            request.setTradeId(Long.parseLong(tradeId));
            MtopBusiness mMtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
            mMtopBusiness.reqContext(mContext);
            mMtopBusiness.startRequest(12,
                    MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse.class);
        } catch (Exception e) {
            Log.e("logistic_detail", "parse tradeId error", e);
        }
    }

    /**
     * Every identifier is optional: empty strings are left unset, so only the supplied fields are
     * set on the request.
     */
    public void queryTradeDetail(String tradeId, String orderCode, String mailNo,
                                 String resourceCode, String appName, Map<String, Object> extMap, IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopMilavanLdDetailTradeIdOrderCodeMailNoResCodeGetRequest request = new MtopMilavanLdDetailTradeIdOrderCodeMailNoResCodeGetRequest();
        if (!TextUtils.isEmpty(tradeId)) {
            try {
                // An unparsable trade id is only printed, and unlike queryPackageByTradeId the
                // request still goes out without a trade id.
                request.setTradeId(Long.parseLong(tradeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(orderCode)) {
            request.setOrderCode(orderCode);
        }
        if (!TextUtils.isEmpty(mailNo)) {
            request.setMailNo(mailNo);
        }
        if (!TextUtils.isEmpty(resourceCode)) {
            request.setResCode(resourceCode);
        }
        if (!TextUtils.isEmpty(appName)) {
            request.setAppName(appName);
        }
        // The map is serialized to one JSON string field, e.g. a map with k=1 becomes {"k":1}; a
        // null or empty map is skipped.
        if (extMap != null && extMap.size() > 0) {
            try {
                request.setExtParams(JSON.toJSONString(extMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MtopBusiness mtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        MtopBuilder mtopBuilder = mtopBusiness.reqContext(mContext);
        // The builder returned by reqContext is kept so that a 3000 ms connect timeout and useWua
        // can be applied before startRequest is called.
        mtopBuilder.setConnectionTimeoutMilliSecond(3000);
        mtopBuilder.useWua();
        // The response is parsed as the same trade-id package result class that
        // queryPackageByTradeId uses.
        mtopBusiness.startRequest(25, MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse.class);
    }

    /**
     * 协议化物流详情接口
     */
    public void queryProtocolDetail(String tradeId, String orderCode, String mailNo,
                                    String resourceCode, String appName, Map<String, Object> extParams, IRemoteListener remoteListener) {
        if (mContext == null) {
            return;
        }
        // Builds the request the same way as queryTradeDetail, but the response is parsed as
        // MtopMilavanLogisticsProtocolGetResponse.
        MtopMilavanLdDetailProtocolGetRequest request = new MtopMilavanLdDetailProtocolGetRequest();
        if (!TextUtils.isEmpty(tradeId)) {
            try {
                request.setTradeId(Long.parseLong(tradeId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(orderCode)) {
            request.setOrderCode(orderCode);
        }
        if (!TextUtils.isEmpty(mailNo)) {
            request.setMailNo(mailNo);
        }
        if (!TextUtils.isEmpty(resourceCode)) {
            request.setResCode(resourceCode);
        }
        if (!TextUtils.isEmpty(appName)) {
            request.setAppName(appName);
        }
        if (extParams != null && extParams.size() > 0) {
            try {
                request.setExtParams(JSON.toJSONString(extParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MtopBusiness mtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(remoteListener);
        MtopBuilder mtopBuilder = mtopBusiness.reqContext(mContext);
        mtopBuilder.setConnectionTimeoutMilliSecond(3000);
        mtopBuilder.useWua();
        mtopBusiness.startRequest(25, MtopMilavanLogisticsProtocolGetResponse.class);
    }

    public void queryPackageByPid(long packageId, String orderCode, String mailNo,
                                  String resourceCode, boolean isAddToPackage, String appName, IRemoteListener listener, String querySourceId) {
        if (mContext == null) {
            return;
        }
        MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetRequest request = new
                MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetRequest();
        // Unlike the detail queries, fields are set directly with no empty checks.
        request.setLpcPackageId(packageId);
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        request.setResCode(resourceCode);
        request.appName = appName;

        try {
            // isAddToPackage and querySourceId are sent together as a single JSON object string in
            // the client params rather than as separate request fields.
            JSONObject clientParams = new JSONObject();
            clientParams.put(PARAM_IS_ADD_TO_PACKAGE, isAddToPackage);
            clientParams.put("querySourceId", querySourceId);
            request.setClientParams(clientParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MtopBusiness mMtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        mMtopBusiness.reqContext(mContext);
        mMtopBusiness.startRequest(25, MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse.class);
    }

    public void confirmSign(String orderCode, String mailNo, String cpCode,
                            IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopTaobaoLogisticstracedetailserviceConfirmsignRequest request = new
                MtopTaobaoLogisticstracedetailserviceConfirmsignRequest();
        request.setCpCode(cpCode);
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        // The app name is fixed to "DEFAULT" rather than supplied by the caller.
        request.setAppName("DEFAULT");
        MtopBusiness mMtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        mMtopBusiness.reqContext(mContext);
        mMtopBusiness.startRequest(18, MtopTaobaoLogisticstracedetailserviceConfirmsignResponse.class);
    }

    public void followWeitao(int accountType, long userId, String originBiz, String originPage,
                             String originFlag, IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopTaobaoSocialFollowWeitaoAddRequest request = new
                MtopTaobaoSocialFollowWeitaoAddRequest();
        request.setAccountType(accountType);
        // The userId argument is sent as the public account id to follow.
        request.setPubAccountId(userId);
        request.setOriginBiz(originBiz);
        request.setOriginPage(originPage);
        request.setOriginFlag(originFlag);
        MtopBusiness mMtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(listener);
        mMtopBusiness.reqContext(mContext);
        mMtopBusiness.startRequest(21, MtopTaobaoSocialFollowWeitaoAddResponse.class);
    }

}
