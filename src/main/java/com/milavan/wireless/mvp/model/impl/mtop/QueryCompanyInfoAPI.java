/*
 * Supplies the logistics company list. While the JSON copy in shared preferences is under a day
 * old it answers from that copy, otherwise it queries the server. A successful reply is written
 * back into preferences with the current time, which restarts the one-day window, and is posted as
 * a QueryCompanyInfoFinishEvent. On a matching Mtop error it falls back to JSON read from the
 * company.json file, and posts success only when that file gives non-empty text.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryCompanyInfoFinishEvent;
import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse;
import com.milavan.wireless.mvp.model.IQueryCompanyInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;

public class QueryCompanyInfoAPI extends BaseAPI implements IQueryCompanyInfoAPI {
    private static QueryCompanyInfoAPI mInstance;
    private JsonSaveUtil mJsonSaveUtil = JsonSaveUtil
            .getInstance(MilavanApplication.getInstance());
    private SharedPreUtils mSharedPreUtils = SharedPreUtils
            .getInstance(MilavanApplication.getInstance());

    public synchronized static QueryCompanyInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryCompanyInfoAPI();
        }
        return mInstance;
    }

    private QueryCompanyInfoAPI() {

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_COMPANY_INFO.ordinal();
    }

    private static final int CACHE_VALID_DAY = 1;

    /**
     * Compares the stored save time with the current time against 24 × 3600 × 1000 = 86,400,000
     * ms. A list saved 23 hours ago is used and one saved 25 hours ago is not. The product fits in
     * an int, so it does not overflow.
     */
    private boolean isUseCache() {
        long companyListCachedTime = mSharedPreUtils.getCompanyListCachedTime();
        long currentTime = System.currentTimeMillis();
        if (currentTime - companyListCachedTime <= 24 * 3600 * 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void getCompanyInfo(String source, String userId) {
        String comapanyJsonString = mSharedPreUtils.getCompanyList();
        // Both conditions must hold. A recent timestamp with no stored string, or a stored string
        // older than a day, sends a network request instead. On a cache hit the event is posted at
        // once, during this call.
        if (isUseCache() && comapanyJsonString != null) {
            QueryCompanyInfoFinishEvent companyInfoFinishEvent = new QueryCompanyInfoFinishEvent(
                    true, mJsonSaveUtil.getClassesFromJson(comapanyJsonString,
                    LogisticCompanyInfoData.class));
            mEventBus.post(companyInfoFinishEvent);
        } else {
            MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListRequest request = new MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListRequest();
            request.setSource(source);
            request.setUserId(userId);
            mMtopUtil
                    .request(
                            request,
                            getRequestType(),
                            MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse.class);
        }
    }

    public void onEvent(
            MtopCnwirelessCNPostStationServiceQueryLogisticsCompanyInfoListResponse response) {
        // A response without data posts a failed event and leaves the cached list and its
        // timestamp unchanged.
        if (response.getData() == null) {
            mEventBus.post(new QueryCompanyInfoFinishEvent(false, null));
            return;
        }
        ArrayList<LogisticCompanyInfoData> logisticCompanyInfoDatas = response
                .getData().result;
        String logisticCompanyJsonString = mJsonSaveUtil
                .createJsonString(logisticCompanyInfoDatas);
        // The list is stored before its timestamp. This pair is what isUseCache and getCompanyInfo
        // read on the next call.
        mSharedPreUtils.setCompanyList(logisticCompanyJsonString);
        mSharedPreUtils.setCompanyListCachedTime(System.currentTimeMillis());
        QueryCompanyInfoFinishEvent companyInfoFinishEvent = new QueryCompanyInfoFinishEvent(
                true, logisticCompanyInfoDatas);
        mEventBus.post(companyInfoFinishEvent);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Only errors tagged with this API's request type are handled, which is the same type that
        // getCompanyInfo sends.
        if (errorEvent.getRequestType() == getRequestType()) {
            String companyJsonString = mJsonSaveUtil
                    .getJsonFromFile(FILE_COMPANY_LIST);
            // The fallback text comes from the FILE_COMPANY_LIST file through JsonSaveUtil. An
            // empty or null result posts failure with no list.
            if (TextUtils.isEmpty(companyJsonString)) {
                QueryCompanyInfoFinishEvent finishEvent = new
                        QueryCompanyInfoFinishEvent(
                        false, null);
                mEventBus.post(finishEvent);
            } else {
                QueryCompanyInfoFinishEvent finishEvent = new
                        QueryCompanyInfoFinishEvent(
                        true, mJsonSaveUtil.getClassesFromJson(companyJsonString,
                        LogisticCompanyInfoData.class));
                mEventBus.post(finishEvent);
            }

        }
    }

    private static final String FILE_COMPANY_LIST = "company.json";
}
