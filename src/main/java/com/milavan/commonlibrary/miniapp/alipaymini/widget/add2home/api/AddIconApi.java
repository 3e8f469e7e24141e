/*
 * Sends a request to add an icon for a source and an icon key, and reports the outcome to the
 * listener inherited from BaseCNOpenApi. addIcon checks both strings and hands a request to
 * mMtopUtil under this API's request type. onEvent then takes the typed response and passes its
 * data to listener.success. Each failure path logs and calls listener.failed only when a listener
 * is set.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.api;

import android.text.TextUtils;

import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api.BaseCNOpenApi;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddResponse;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class AddIconApi extends BaseCNOpenApi {

    private static final String TAG = "add2HomeAddTag";

    @Override
    public int getRequestType() {
        // The value is the enum ordinal, so reordering the ECNMtopRequestType constants changes
        // it.
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_ADD_ICON.ordinal();
    }

    public void addIcon(String source, String addIconKey) {
        // If either string is null or empty, the method stops before building a request, so
        // nothing is sent.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(addIconKey)) {
            MilavanLog.i(TAG, "必要参数为空");
            if (listener != null) {
                listener.failed("必要参数为空");
            }
            return;
        }
        MtopMilavanGuoguoUserIconOpenRecommendAddRequest request = new MtopMilavanGuoguoUserIconOpenRecommendAddRequest();
        request.setSource(source);
        request.setAddIconKey(addIconKey);
        mMtopUtil.sendRequest(request, getRequestType(), MtopMilavanGuoguoUserIconOpenRecommendAddResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserIconOpenRecommendAddResponse response) {
        // A null response and a response with null data both take the same failure path.
        if (response == null || response.getData() == null) {
            MilavanLog.i(TAG, "返回数据为空");
            if (listener != null) {
                listener.failed("返回数据为空");
            }
            return;
        }
        if (listener != null) {
            listener.success(response.getData());
        }
    }
}
