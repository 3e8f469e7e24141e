/*
 * Fetches the Alipay configuration for a service type through the shared mtop request helper and
 * caches the BAIMING result in RuntimeUtils. getAppAlipayInfo sends the request, and the BAIMING
 * reply comes back to onEvent typed as QueryBaimingAliapyInfo, whose data is then stored. An empty
 * reply, a failed store or a matching MtopErrorEvent calls retry, which re-enters getAppAlipayInfo
 * while the retry counter allows. Only one lazily created instance exists, so every caller draws
 * on the same counter.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoResponse;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.concurrent.atomic.AtomicInteger;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class AlipayInfoAPI extends BaseMtopModel implements IAlipayInfoAPI {

    /**
     * Decremented on each retry attempt and never reset. From 2, the first attempt sees 2 and the
     * second sees 1, and both re-request. The third sees 0 and stops, so there are at most two
     * retries per instance.
     */
    private AtomicInteger retryTimes = new AtomicInteger(2);


    private static AlipayInfoAPI mInstance;

    private AlipayInfoAPI() {
    }

    public synchronized static AlipayInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new AlipayInfoAPI();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_APP_ALIPAY_INFO.ordinal();
    }

    @Override
    public void getAppAlipayInfo(String serviceType) {
        if (serviceType == null) {
            return;
        }

        // If a BAIMING configuration is already cached, the network call is skipped, which also
        // ends any retry chain.
        if ("BAIMING".equals(serviceType)) {
            if (RuntimeUtils.getInstance().getAlipayInfo("BAIMING") != null) {
                return;
            }
        }

        MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoRequest request = new MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoRequest();
        request.setServiceType(serviceType);

        int requestType = 0;
        Class<?> responseClass = null;

        if ("BAIMING".equals(serviceType)) {
            requestType = ECNMtopRequestType.API_GET_APP_BAIMING_ALIPAY_INFO.ordinal();
            responseClass = QueryBaimingAliapyInfo.class;
        }

        mMtopUtil.sendRequest(request, requestType, responseClass);
    }

    private void retry(String serviceType){
        if (retryTimes.getAndDecrement() > 0) {
            getAppAlipayInfo(serviceType);
        }
    }

    /**
     * A null result or null data counts as a failure and uses up one retry.
     */
    public void onEvent(QueryBaimingAliapyInfo result) {
        if (result == null || result.getData() == null) {
            retry("BAIMING");
            return;
        }
        CNAppAlipayInfo info = result.getData();
        if (!RuntimeUtils.getInstance().setAlipayInfo("BAIMING", info.getPartnerId(), info.getPrivateKey(), info.getNotifyUrl())) {
            retry("BAIMING");
        }

    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_GET_APP_BAIMING_ALIPAY_INFO.ordinal()) {
            retry("BAIMING");
        }
    }

    public static final class QueryBaimingAliapyInfo extends MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoResponse {
    }
}
