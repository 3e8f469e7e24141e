package com.alimm.xadsdk.request.builder;

import android.os.Build;
import android.support.annotation.NonNull;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.net.AdNetwork;
import com.alimm.xadsdk.base.utils.Utils;
import com.alimm.xadsdk.info.GlobalInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the ad request builders: a request is its base settings (retries), its URL and
 * parameters, then its extras. Subclasses give the URL and add their own parameters after the base
 * ones that putParams puts here.
 */
public abstract class BaseAdRequestBuilder implements IRequestBuilder {

    private static final String HOST = "m.adserver.example";
    private static final String PREVIEW_HOST = "pre.adserver.example";
    private static final String ALTERNATE_HOST = "iyes.adserver.example";

    @Override
    public AdNetwork buildRequest(@NonNull RequestInfo requestInfo, boolean isPreview) {
        AdNetwork.Builder builder = new AdNetwork.Builder();
        fillBaseBuilder(builder, requestInfo);
        fillBuilder(builder, requestInfo, isPreview);
        fillExtras(builder, requestInfo);
        return builder.build();
    }

    protected void fillBaseBuilder(AdNetwork.Builder builder, @NonNull RequestInfo requestInfo) {
        builder.setMethod(METHOD_GET);
        builder.setRetryTimes(requestInfo.getRetryTimes());
    }

    protected void fillBuilder(AdNetwork.Builder builder, @NonNull RequestInfo requestInfo, boolean isPreview) {
        builder.setUrl(buildUrl(isPreview));
        Map<String, String> params = new HashMap<>(32);
        putParams(requestInfo, params);
        builder.setParams(params);
    }

    /**
     * Headers that every request carries: the device as its user agent.
     */
    protected void fillExtras(AdNetwork.Builder builder, @NonNull RequestInfo requestInfo) {
        builder.addHeader(USER_AGENT, "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
    }

    @NonNull
    protected abstract String buildUrl(boolean isPreview);

    protected String getProtocol() {
        return AdSdkManager.getInstance().getConfig().isUseHttps() ? HTTPS : HTTP;
    }

    protected String getHost(boolean isPreview) {
        return isPreview ? PREVIEW_HOST : HOST;
    }

    protected String getAlternateHost(boolean isPreview) {
        return isPreview ? PREVIEW_HOST : ALTERNATE_HOST;
    }

    /**
     * The base parameters: the app, the device and its network.
     */
    protected void putParams(RequestInfo requestInfo, @NonNull Map<String, String> params) {
        GlobalInfoManager info = GlobalInfoManager.getInstance();
        params.put(SITE, info.getSite());
        params.put(AW, "a");
        params.put(BT, info.getDeviceType());
        params.put(OS, info.getOsType());
        params.put(OSV, Build.VERSION.RELEASE);
        params.put(MDL, Build.MODEL);
        params.put(BD, Build.BRAND);
        params.put(AVS, info.getAppVersion());
        params.put(SERVER_VERSION, info.getSdkVersion());
        params.put(UTDID, info.getUtdid());
        params.put(AID, info.getAndroidId());
        params.put(OAID, info.getOaid());
        params.put(IM, info.getImei());
        params.put(ISP, info.getIsp());
        params.put(MAC, info.getMacAddress());
        if (requestInfo != null) {
            params.put(NET, String.valueOf(Utils.getNetworkType(requestInfo.getContext())));
        }
    }
}
