/*
 * Fetches the logistics company list from the server and republishes the outcome as a
 * LogisticsCompanyEvent on mEventBus. A caller invokes query on the instance from getInstance, and
 * the request goes out through MtopRequestSender tagged with this model's request type. The two
 * onEvent handlers turn either the response or an ApiError into that same event type. A blank
 * argument short-circuits to a failure event without any network call, and errors carrying another
 * request type are ignored.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import unnamed.ApiError;
import com.milavan.wireless.components.event.LogisticsCompanyEvent;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.StringUtil;

/**
 * 查询物流公司信息
 */
public class LogisticsCompanyMtopModel extends BaseMtopModel implements IQueryLogisticsCompanyInfo {

    private static LogisticsCompanyMtopModel instance;

    public static synchronized LogisticsCompanyMtopModel getInstance() {
        if (instance == null) {
            instance = new LogisticsCompanyMtopModel();
        }
        return instance;
    }

    private LogisticsCompanyMtopModel() {
    }

    @Override
    public void query(String cpVersion, String cpType) {
        // Both values are required; if either is blank, subscribers still receive a failure event
        // with null data instead of nothing.
        if (StringUtil.isBlank(cpVersion) || StringUtil.isBlank(cpType)) {
            mEventBus.post(new LogisticsCompanyEvent(false, null));
            return;
        }
        MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest request =
                new MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest();
        request.version = cpVersion;
        request.cptype = cpType;
        request.srcfrom = "guoguo";
        MtopRequestSender.sendRequest(request, getRequestType(),
                MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse.class);
    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal();
    }

    public void onEvent(MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse event) {
        // Success means only that the response carries non-blank data; the data string is passed
        // on unparsed, so consumers must parse it themselves.
        boolean success = StringUtil.isNotBlank(event.getData());
        String data = event.getData();
        mEventBus.post(new LogisticsCompanyEvent(success, data));
    }

    public void onEvent(ApiError event) {
        // ApiError is shared by every request type, so only errors tagged with the logistics-list
        // ordinal are handled here.
        if (event.getRequestType() != ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal()) {
            return;
        }
        mEventBus.post(new LogisticsCompanyEvent(false, null).setSystemError(event.isSystemError()));
    }
}
