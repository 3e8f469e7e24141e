/*
 * Builds the request for the /uts/v1/dot/video endpoint. The URL joins the protocol, a host chosen
 * by the preview flag, device type and license, and the fixed path. The query map is filled from
 * global device info plus the player request's video and session ids. fillBuilder drives both
 * steps, so a request info of another type still gets a URL, only with empty params. The device
 * type used for the host is read once in the constructor, while the license and uuid params
 * re-read the SDK config on each call.
 */
package com.alimm.xadsdk.request.builder;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.net.AdNetwork;
import com.alimm.xadsdk.base.utils.Utils;
import com.alimm.xadsdk.info.GlobalInfoManager;

import java.util.HashMap;
import java.util.Map;

public class AdPositionRequestBuilder extends BaseAdRequestBuilder {

    /**
     * 默认广告请求主机地址
     */
    public static final String DEFAULT_HOST = "m.adserver.example";
    /**
     * OTT 设备在 "WASU" 牌照下的广告请求主机地址
     */
    public static final String LICENSED_OTT_HOST = "licensee.adserver.example";

    /**
     * 获取广告点位请求路径
     */
    private static final String DOT_VIDEO_PATH = "/uts/v1/dot/video";

    /**
     * 预览广告请求主机地址
     */
    public static final String PRE_UTS_HOST = "pre.adserver.example";

    /**
     * OTT项目请求主机地址
     */
    public static final String OTT_HOST = "ott.adserver.example";

    private static final String TAG = "AdPositionRequestBuilder";

    /**
     * Device type captured at construction, so a later config change does not move the host,
     * though putParams still reads the current config.
     */
    private int mDeviceType;

    public AdPositionRequestBuilder() {
        mDeviceType = AdSdkManager.getInstance().getConfig().getDeviceType();
    }

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + getUrlPath();
    }

    @Override
    protected String getHost(boolean isPreview) {
        // Preview wins over everything. Otherwise device type 1 gets LICENSED_OTT_HOST when the
        // config license equals "WASU" and OTT_HOST for any other license, null included, since
        // TextUtils.equals tolerates null. Every other device type gets DEFAULT_HOST. Example:
        // isPreview false, type 1, license null gives OTT_HOST.
        return isPreview
                ? PRE_UTS_HOST
                : (mDeviceType == 1)
                ? TextUtils.equals(AdSdkManager.getInstance().getConfig().getLicense(), "WASU")
                ? LICENSED_OTT_HOST : OTT_HOST
                : DEFAULT_HOST;
    }

    @Override
    protected void fillBuilder(AdNetwork.Builder builder, @NonNull RequestInfo requestInfo, boolean isPreview) {
        builder.setUrl(buildUrl(isPreview));
        // putParams adds at most 24 keys. With the default 0.75 load factor a capacity of 32
        // resizes only above 24 entries, so the map never rehashes.
        Map<String, String> params = new HashMap<>(32);
        putParams(requestInfo, params);
        builder.setParams(params);
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        // Other request types leave the map empty. super.putParams is never called, so only the
        // keys below are sent.
        if (!(requestInfo instanceof PlayerAdRequestInfo)) {
            return;
        }
        PlayerAdRequestInfo reqInfo = (PlayerAdRequestInfo) requestInfo;

        params.put("ver", "2.0");
        params.put("site", GlobalInfoManager.getInstance().getSite());
        params.put("pid", GlobalInfoManager.getInstance().getPid());
        params.put("mac", GlobalInfoManager.getInstance().getMacAddress());
        params.put("aid", GlobalInfoManager.getInstance().getAndroidId());
        params.put("utdid", GlobalInfoManager.getInstance().getUtdid());
        params.put("oaid", GlobalInfoManager.getInstance().getOaid());
        params.put("net", String.valueOf(Utils.getNetworkType(requestInfo.getContext())));
        params.put("isp", GlobalInfoManager.getInstance().getIsp());
        params.put("aw", "a");
        params.put("mdl", Build.MODEL);
        params.put("bd", Build.BRAND);
        params.put("bt", GlobalInfoManager.getInstance().getDeviceType());
        params.put("os", GlobalInfoManager.getInstance().getOsType());
        params.put("osv", Build.VERSION.RELEASE);
        params.put("avs", GlobalInfoManager.getInstance().getAppVersion());
        params.put("sver", GlobalInfoManager.getInstance().getSdkVersion());
        params.put("v", reqInfo.getVid());
        params.put("sid", reqInfo.getSessionId());
        params.put("custom", "1");
        params.put("im", GlobalInfoManager.getInstance().getImei());

        // Reads the config again instead of mDeviceType. license and uuid come from
        // GlobalInfoManager, not from the config license that chose the host.
        if (1 == AdSdkManager.getInstance().getConfig().getDeviceType()) {
            params.put("license", GlobalInfoManager.getInstance().getLicense());
            params.put("uuid", GlobalInfoManager.getInstance().getUuid());
        }

        // adext is sent only when a preview asset id is set; a null or empty id omits the key
        // entirely.
        String previewAssetId = GlobalInfoManager.getInstance().getPreviewAdAssetId();
        if (!TextUtils.isEmpty(previewAssetId)) {
            params.put("adext", previewAssetId);
        }
    }

    private String getUrlPath() {
        return DOT_VIDEO_PATH;
    }
}
