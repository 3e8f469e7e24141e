/*
 * Asks the server for app version information and reports the answer in two ways: as an
 * AppVersionInfoEvent on the event bus, and as an UpdateEvent to the listener stored by the latest
 * checkUpdate(listener) call. The one-argument checkUpdate records the listener, reads the
 * channel, network type and version name from the application context, and calls the
 * three-argument form, which sends the request. The typed response handler parses the JSON
 * payload. The error handler, filtered by request type, reports failure to both receivers.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.UpdateEvent;
import com.milavan.wireless.components.update.UpdateInfo;
import com.milavan.wireless.eventbus.event.AppVersionInfoEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoResponse;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.update.UpdateConfig;
import com.milavan.wireless.update.UpdateUtil;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;

public class AppVersionAPI extends BaseAPI implements IAppVersionAPI {
    /** Told the answer of the check in flight; a later check replaces it. */
    private AppVersionInfoListener infoListener;

    /**
     * Checks for an update of this install and tells listener the answer as an UpdateEvent.
     */
    @Override
    public void checkUpdate(AppVersionInfoListener listener) {
        Context context = MilavanApplication.getInstance();
        // The listener is stored before sending so that either handler can reach it. It is not
        // cleared afterwards, so later answers also go to it until another check replaces it.
        infoListener = listener;
        checkUpdate(AppUtils.getTTID(context), android.taobao.windvane.util.NetWork.getNetConnType(context), AppUtils.getAppVerName(context));
    }

    private void notifyInfoListener(UpdateEvent updateEvent) {
        // The field is read once into a local so that the null check and the call use the same
        // reference.
        AppVersionInfoListener listener = infoListener;
        if (listener != null) {
            listener.callback(updateEvent);
        }
    }

    /**
     * 获取app版本信息
     */
    @Override
    public void checkUpdate(String channel, String networkStatus, String platform) {
        MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoRequest request
                = new MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoRequest();

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_APP_VERSION_INFO.ordinal();
    }

    /**
     * Success is posted only when the payload is non-empty JSON with a "result" key. Otherwise
     * nothing is posted, so listeners get neither success nor failure; a parse exception posts a failure.
     */
    public void onEvent(MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoResponse response) {
        if (response != null) {
            String resultJson = response.getData();
            if (!StringUtil.isEmpty(resultJson)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(resultJson);
                    if (jsonObject.containsKey("result")) {
                        // The payload is a JSON object whose "result" value is itself the update
                        // JSON. For example, {"result":"..."} passes only the inner string to the
                        // parser.
                        resultJson = jsonObject.getString("result");
                        UpdateConfig update = UpdateUtil.parseUpdateJson(resultJson);

                        AppVersionInfoEvent event = new AppVersionInfoEvent(true);
                        event.setUpdateConfig(update);
                        mEventBus.post(event);
                        UpdateEvent updateEvent = new UpdateEvent(true);
                        // A null config still produces a successful UpdateEvent, with
                        // hasNewVersion and updateInfo left unset.
                        if (update != null) {
                            updateEvent.hasNewVersion = true;
                            // The file size is passed as its decimal string, so 1048576 becomes
                            // "1048576".
                            updateEvent.updateInfo = new UpdateInfo(update.getVersionCode(), update.isForceUpdate(), update.getVersionName(), update.getDownloadUrl(), String.valueOf(update.getFileSizeLong()), null);
                        }
                        notifyInfoListener(updateEvent);
                    }
                } catch (Exception e) {
                    Log.e("AppVersionAPI", "exception occur");
                    mEventBus.post(new AppVersionInfoEvent(false));
                    notifyInfoListener(new UpdateEvent(false));
                }
            }
        }
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Only errors of this class's request type are reported. Errors from other requests pass
        // through untouched.
        if (errorEvent.getRequestType() == getRequestType()) {
            AppVersionInfoEvent event = new AppVersionInfoEvent(false);

            mEventBus.post(event);
            notifyInfoListener(new UpdateEvent(false));
        }
    }

}
