/*
 * Configures the ad engine at startup and adds device details to each ad request's condition JSON.
 * execute builds a Configuration with a logger, user tracing, a thread service, the TTID and an
 * extension hook. That hook's extensionRequestParams calls addDeviceParams. The Configuration is
 * then installed on AdEngine together with the application context and the debug flag. In debug
 * mode execute also loads a mock AdService by class name and installs it. A failure there is
 * logged and ignored, and the engine keeps the configuration already set.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.AdService;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.impl.Configuration;
import com.velrinix.wrieless.advertisenment.api.service.impl.IExtensionHook;
import com.velrinix.wrieless.advertisenment.api.service.util.OperatorUtils;
import com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AdsLogger;
import com.milavan.wireless.utils.AdsThreadServiceImpl;
import com.milavan.wireless.utils.AdsUT;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DeviceSystemUtils;

public class AdInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AdInitJob";

    @Override
    public void execute(String str) {
        AdService adService;
        Configuration configuration = new Configuration();
        configuration.setLogDebugEnabled(AppUtils.isDebugMode).setLogger(new AdsLogger()).setUserTrace(new AdsUT()).setThreadService(new AdsThreadServiceImpl())
                .setTtid(AppUtils.getTTID(MilavanApplication.getInstance())).setExtensionHook(new IExtensionHook() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void extensionRequestParams(AdRequest adRequest) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f51db6b6", new Object[]{this, adRequest});
                } else {
                    AdInitJob.this.addDeviceParams(adRequest);
                }
            }
        });
        AdEngine.getInstance().setContext(MilavanApplication.getInstance()).setDebug(AppUtils.isDebugMode).setConfiguration(configuration);
        if (AppUtils.isDebugMode) {
            // The proxy class is looked up by name at run time, so a build without it reaches the
            // catch and only logs an error.
            try {
                adService = (AdService) Class.forName("com.milavan.wireless.mock.invoke.AdServiceImplProxy").newInstance();
                AdEngine.getInstance().setAdService((com.velrinix.wrieless.advertisenment.api.service.IAdService) adService);
                MilavanLog.i("AdInitJob", "AdServiceImplProxy init success");
            } catch (Throwable th) {
                MilavanLog.e("AdInitJob", "AdServiceImplProxy init error");
                th.printStackTrace();
            }
        }
    }

    /**
     * Rewrites adRequest.condition in place. It parses the condition as JSON, using an empty
     * object when the parse gives null, then takes or creates its "option" object and puts
     * longitude, latitude, operator, androidId, imei and oaid into it before serializing back. For
     * example, {"a":1} becomes {"a":1,"option":{"longitude":...}}. A null request is ignored. A
     * non-object "option" or a parse failure is caught and logged, and the condition stays
     * unchanged because the assignment comes last.
     */
    public void addDeviceParams(AdRequest adRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47758ea1", new Object[]{this, adRequest});
        } else if (adRequest != null) {
            try {
                JSONObject parseObject = JSON.parseObject(adRequest.condition);
                if (parseObject == null) {
                    parseObject = new JSONObject();
                }
                // Keys already in "option" are kept, except that the six device keys below
                // overwrite entries with the same names.
                JSONObject jSONObject = (JSONObject) parseObject.get("option");
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                String longitude = SharedPreUtils.getInstance().getLongitude(MilavanApplication.getInstance());
                String latitude = SharedPreUtils.getInstance().getLatitude(MilavanApplication.getInstance());
                jSONObject.put("longitude", longitude);
                jSONObject.put("latitude", latitude);
                jSONObject.put("operator", OperatorUtils.getNetworkOperatorName(MilavanApplication.getInstance()));
                jSONObject.put("androidId", DeviceSystemUtils.getAndroidId(MilavanApplication.getInstance()));
                jSONObject.put("imei", DataProviderFactory.getDataProvider().getImei());
                // This SharedPreUtils is the app's own class, not the ad library's one imported
                // above and used for the coordinates.
                jSONObject.put("oaid", com.milavan.wireless.utils.SharedPreUtils.getInstance().getStringStorage("oaid_key"));
                parseObject.put("option", jSONObject);
                adRequest.condition = parseObject.toJSONString();
            } catch (Exception e2) {
                MilavanLog.i("AdInitJob", "e" + e2.getMessage());
            }
        }
    }
}
