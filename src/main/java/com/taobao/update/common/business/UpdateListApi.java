/*
 * Fetches the app update list over Mtop. It builds an UpdateListRequest from device, network and
 * runtime data and sends it through UpdateRuntime.sendMtopRequest. A successful reply is converted
 * from its JSON data. A null reply or an API failure yields a response with success false and an
 * error code.
 */
package com.taobao.update.common.business;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.utils.NetWork;
import com.taobao.update.utils.UpdateUtils;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 更新业务接口
 */
public class UpdateListApi {

    public UpdateListResponse fetchUpdateList() {
        UpdateListResponse appUpdateListResponse;
        Context context = UpdateRuntime.getContext();
        MtopResponse mtopResponse = UpdateRuntime.sendMtopRequest(buildRequest(context));
        if (null == mtopResponse) {
            appUpdateListResponse = new UpdateListResponse();
            appUpdateListResponse.success = false;
            appUpdateListResponse.errorCode = -31;
        } else if (mtopResponse.isApiSuccess()) {
            appUpdateListResponse = UpdateInfoConvertor.convert(mtopResponse.getDataJsonObject());
        } else {
            appUpdateListResponse = new UpdateListResponse();
            appUpdateListResponse.success = false;
            // A retCode made only of digits becomes the error code, so "500" gives 500; anything
            // else falls back to -31, as does a missing reply.
            appUpdateListResponse.errorCode = TextUtils.isDigitsOnly(mtopResponse.getRetCode()) ? Integer.valueOf(mtopResponse.getRetCode()) : -31;
        }
        return appUpdateListResponse;
    }

    private UpdateListRequest buildRequest(Context context) {
        // The local names are crossed: osBrand holds Build.MODEL and osVersion holds Build.BRAND.
        // The assignments below still put BRAND in request.brand and MODEL in request.model.
        final String osBrand = Build.MODEL;
        final String osVersion = Build.BRAND;
        // Network status is sent as a number: 10 when the type string is exactly "wifi", 1 for any
        // other type.
        final long uNetType = "wifi".equals(NetWork.getNetworkType(context)) ? 10 : 1;


        UpdateListRequest request = new UpdateListRequest();
        request.version = UpdateUtils.getVersionName(context);
        request.netStatus = uNetType;
        String appName = UpdateRuntime.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            // Only the text before the first "@" is sent, so "app@x" sends "app"; an empty or null
            // app name leaves request.name unset.
            appName = appName.split("@")[0];
            request.name = appName;
        }
        request.group = resolveGroup();
        request.md5 = UpdateUtils.getApkMd5(context);
        request.brand = osVersion;
        request.model = osBrand;
        request.city = UpdateRuntime.getCity();
        request.cpu_abi = Build.CPU_ABI;
        request.androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        Log.i("TaosdkToMtop", "RequestImp appName : " + request.toString());
        return request;
    }

    /**
     * An explicitly set UpdateRuntime.group always wins. Otherwise the alpha package name picks
     * the alpha group, and the mini-tao flag chooses between the other two groups.
     */
    private String resolveGroup(){
        String group = "taobao4android";
        if (!TextUtils.isEmpty(UpdateRuntime.group)) {
            group = UpdateRuntime.group;
        } else {
            Context context = UpdateRuntime.getContext();
            final String pn = context.getPackageName();
            if (pn.equals("com.taobao.alpha")) {
                group = "taobao4androidalpha";
            } else if (!UpdateRuntime.isMiniTao()) {
                group = "taobao4android";
            } else {
                group = "minitao4android";
            }
        }
        return group;
    }


}
