/*
 * Lazily created singleton that asks the Mtop service whether a newer main package exists for this
 * device, network, city and app version. The request goes out asynchronously, and its success or
 * error comes back through the two onEvent handlers. Each result is reported twice: once as an
 * AppVersionInfoEvent on the event bus, and once as an UpdateEvent to the listener stored by the
 * latest listener-taking checkUpdate.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.wireless.components.event.AppVersionInfoEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.UpdateEvent;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.components.update.UpdateInfo;
import com.milavan.wireless.mtop.datamodel.MtopAtlasBaseUpdateInfo;
import com.milavan.wireless.mtop.datamodel.MtopAtlasBaseUpdateModel;
import com.milavan.wireless.mtop.request.MtopAtlasGetBaseUpdateListRequest;
import com.milavan.wireless.mtop.response.MtopAtlasGetBaseUpdateListResponse;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;

public class AppVersionAPIAtlasImpl extends BaseAPI implements IAppVersionAPI {
    private static AppVersionAPIAtlasImpl mInstance;

    /**
     * Synchronized, so two threads calling it at the same time cannot each create an instance.
     */
    public static synchronized AppVersionAPIAtlasImpl getInstance() {
        if (mInstance == null) {
            mInstance = new AppVersionAPIAtlasImpl();
        }
        return mInstance;
    }

    private AppVersionAPIAtlasImpl() {
    }

    /** Told the answer of the check in flight; a later check replaces it. */
    private AppVersionInfoListener infoListener;

    /**
     * Checks for an update of this install (its ttid, network and version) and tells listener
     * the answer as an UpdateEvent.
     */
    @Override
    public void checkUpdate(AppVersionInfoListener listener) {
        Context context = MilavanApplication.getInstance();
        infoListener = listener;
        // The network connection type string is passed as channelId, which the overload below
        // turns into netStatus.
        checkUpdate(AppUtils.getTTID(context), android.taobao.windvane.util.NetWork.getNetConnType(context), AppUtils.getAppVerName(context));
    }

    private void notifyInfoListener(UpdateEvent updateEvent) {
        // Copied to a local so the null check and the call use the same reference even if a new
        // check replaces the field meanwhile.
        AppVersionInfoListener listener = infoListener;
        if (listener != null) {
            listener.callback(updateEvent);
        }
    }

    /**
     * Calling this overload directly does not set infoListener, so its answer goes to whatever
     * listener an earlier check stored, if any.
     */
    @Override
    public void checkUpdate(String troopId, String channelId, String versionName) {
        // Runs before the request is sent, so it takes effect even when the request later fails.
        SharedPreUtils.getInstance().cleanNewVersion();
        long netStatus;
        // Maps the connection type to a number: "wifi" gives 10, "4g" gives 3, "3g" gives 2, and
        // anything else, including null, gives 1.
        if ("wifi".equals(channelId)) {
            netStatus = 10L;
        } else if ("4g".equals(channelId)) {
            netStatus = 3L;
        } else if ("3g".equals(channelId)) {
            netStatus = 2L;
        } else {
            netStatus = 1L;
        }
        String currentCityId = SharedPreUtils.getInstance().getStringStorage("CURRENT_CITY_ID");
        MtopAtlasGetBaseUpdateListRequest appVersionRequest = new MtopAtlasGetBaseUpdateListRequest();
        appVersionRequest.updateTypes = new ArrayList<String>();
        appVersionRequest.updateTypes.add("main");
        appVersionRequest.identifier = "milavan4android";
        appVersionRequest.apiLevel = Build.VERSION.SDK_INT;
        appVersionRequest.appVersion = versionName;
        appVersionRequest.netStatus = netStatus;
        appVersionRequest.model = Build.MODEL;
        appVersionRequest.brand = Build.BRAND;
        appVersionRequest.city = currentCityId;
        appVersionRequest.joinBeta = true;
        // Returns without waiting; the response or error arrives later at onEvent, matched by
        // getRequestType.
        mMtopUtil.request(appVersionRequest, getRequestType(), MtopAtlasGetBaseUpdateListResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal tags both the outgoing request and the error events that
        // onEvent(MtopErrorEvent) filters on.
        return CNMtopRequestType.API_GET_APPVERSION_ByATLAS.ordinal();
    }

    public void onEvent(MtopAtlasGetBaseUpdateListResponse response) {
        // A null response or null data posts nothing and leaves the listener uncalled.
        if (response != null && response.data != null) {
            MtopAtlasBaseUpdateModel appVersionData = response.data;
            // Both events start as a success with no update; only the branch below marks an update
            // and fills in its details.
            AppVersionInfoEvent event = new AppVersionInfoEvent(true);
            UpdateEvent updateEvent = new UpdateEvent(true);
            if (appVersionData.hasAvailableUpdate()) {
                MtopAtlasBaseUpdateInfo mainData = appVersionData.main;
                boolean force = mainData.needForce();
                String updateInfo = mainData.info;
                String newVersionCode = mainData.version;
                String downLoadURL;
                // The HTTPS URL is preferred; when it is null or empty, the plain packageUrl is
                // used instead.
                if (TextUtils.isEmpty(mainData.httpsUrl)) {
                    downLoadURL = mainData.packageUrl;
                } else {
                    downLoadURL = mainData.httpsUrl;
                }
                UpdateConfig info = new UpdateConfig(updateInfo, force, newVersionCode, downLoadURL, mainData.size, mainData.md5);
                event.setHasUpdate(true);
                event.setUpdateConfig(info);
                updateEvent.hasNewVersion = true;
                updateEvent.updateInfo = new UpdateInfo(updateInfo, force, newVersionCode, downLoadURL, mainData.size, mainData.md5);
            }
            // The bus event is posted before the listener is called.
            mEventBus.post(event);
            notifyInfoListener(updateEvent);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // Skips errors from other request types that arrive on the same bus.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new AppVersionInfoEvent(false));
            notifyInfoListener(new UpdateEvent(false));
        }
    }
}
