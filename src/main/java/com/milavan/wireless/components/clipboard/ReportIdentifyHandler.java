/*
 * Singleton that picks a fingerprint from the clipboard or from the launching Activity's intent
 * and announces the result on the event bus. For a logged-in user it then requests data for ad pit
 * AD_PIT_ID and reports the fingerprint with the first entity returned. A canReport flag throttles
 * reporting: starting a report sets it false, and entering the background sets it true. The flag
 * matters only while the cost-opt switch is "1". The background listener is registered only when
 * the ignore-background switch, read once in the constructor, is not "1". With both switches at
 * their default, one report is started per process and never re-enabled.
 */
package com.milavan.wireless.components.clipboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.clipboard.entity.ReportIdentifyPitEntity;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.ClipboardUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取剪切板或启动 Intent 中的指纹，获取投放坑位数据后上报
 */
public class ReportIdentifyHandler implements ScreenReceiver.ScreenReceiverListener {
    public transient volatile static IpChange $ipChange;
    /**
     * Ad pit id sent as request.pit when fetching pit data.
     */
    public static final int AD_PIT_ID = 1028;
    private static ReportIdentifyHandler instance;
    /**
     * Value sent in the report; IdentifierReportApi sets it to null after a successful report.
     */
    public String fingerprint;
    private final String TAG = "ReportIdentifyHandler";

    /**
     * Starts true so the first collection in a process can report.
     */
    private boolean canReport = true;
    /**
     * Keeps the last valid fingerprint even after a report clears the other field, and decides
     * whether IdentifyFoundEvent is posted.
     */
    public String savedFingerprint;

    /**
     * Static relay to the private doReport, called from the nested anonymous listeners.
     */
    public static void forwardReport(final ReportIdentifyHandler tthis, final Context context, final String fingerprint, final ReportIdentifyPitEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("181b00c9", new Object[]{tthis, context, fingerprint, entity});
            return;
        }
        tthis.doReport(context, fingerprint, entity);
    }

    /**
     * Static relay to the private requestAdInfo for the anonymous clipboard callback.
     */
    public static void forwardAdRequest(final ReportIdentifyHandler tthis, final NewGetAdInfoListener listener, final String fingerprint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("e2c84a89", new Object[]{tthis, listener, fingerprint});
            return;
        }
        tthis.requestAdInfo(listener, fingerprint);
    }

    /**
     * Registers for screen background and foreground callbacks only when the ignore-background
     * switch is not "1".
     */
    private ReportIdentifyHandler() {
        if (!shouldIgnoreBackground()) {
            ScreenReceiver.getInstance().addListener(this);
        }
    }

    /**
     * Creates the one instance on first use; that first creation also performs the screen-listener
     * registration in the constructor.
     */
    public static synchronized ReportIdentifyHandler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            return (ReportIdentifyHandler) ipChange.ipc$dispatch("db1e165d", new Object[0]);
        }
        if (null == instance) {
            synchronized (ReportIdentifyHandler.class) {
                if (null == instance) {
                    instance = new ReportIdentifyHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The default "1" ignores background changes, so canReport is never reset to true.
     */
    private boolean shouldIgnoreBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("bb93f3ae", new Object[]{this})).booleanValue();
        }
        return TextUtils.equals(OrangeConfigManager.getInstance().getConfig("common", "report_identify_cost_opt_ignore_background", "1"), "1");
    }

    private void setCanReport(final boolean canReport) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("557aaa0e", new Object[]{this, new Boolean(canReport)});
            return;
        }
        this.canReport = canReport;
    }

    /**
     * When the switch is "1", which is also its default, this returns canReport. Any other value
     * returns true, so reporting is not throttled.
     */
    private boolean isCostOptEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("bba20b2f", new Object[]{this})).booleanValue();
        }
        if (TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("common", "report_identify_cost_opt", "1"))) {
            return canReport;
        }
        return true;
    }

    /**
     * Entry point; returns early when either remote gate blocks it. Otherwise the clipboard
     * utility's callback does the rest.
     */
    public void collectClipboardFingerprint(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("d735b1cf", new Object[]{this, context});
            return;
        }

        // Any non-empty value of this home config turns collection off; a missing key returns null
        // and lets it continue.
        if (!TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("home", "app_undertake_enhance_config_760", null))) {
            return;
        }

        if (!isCostOptEnabled()) {

            return;
        }

        ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
            public transient volatile static IpChange $ipChange;

            @Override
            public void handleResult(String fingerprintValue) {
                IpChange ipChange = $ipChange;
                if (!(ipChange instanceof IpChange) || ipChange == null) {
                    // An invalid clipboard value leaves both fields unchanged, so a fingerprint
                    // stored earlier stays in place.
                    if (IdentifierReportApi.isValidFingerprint(fingerprintValue)) {
                        fingerprint = fingerprintValue;
                        savedFingerprint = fingerprintValue;
                    }
                    // The intent extra is checked second, so when both sources are valid the
                    // intent value wins.
                    if (context instanceof Activity) {
                        Intent intent = ((Activity) context).getIntent();
                        if (intent != null) {
                            String intentFingerprint = intent.getStringExtra("fingerprint");
                            if (IdentifierReportApi.isValidFingerprint(intentFingerprint)) {
                                fingerprint = intentFingerprint;
                                savedFingerprint = intentFingerprint;
                            }
                        }
                    }
                    // Uses savedFingerprint, so once any valid value has been seen this event is
                    // posted on every later check too.
                    if (!TextUtils.isEmpty(savedFingerprint)) {
                        EventBus.getDefault().post(new IdentifyFoundEvent());
                    }

                    // Posted on every callback, whether or not a fingerprint was found.
                    EventBus.getDefault().post(new ClipboardChangedEvent());
                    // A user who is not logged in gets only the events; no ad request or report is
                    // made, and canReport is left unchanged.
                    if (!RuntimeUtils.isLogin()) {

                        return;
                    }

                    // Passes the current fingerprint, which may be null when nothing valid was
                    // found or a past success cleared it; requestAdInfo then omits the condition.
                    forwardAdRequest(ReportIdentifyHandler.this, new NewGetAdInfoListener<ReportIdentifyPitEntity>() {
                        public transient volatile static IpChange $ipChange;

                        @Override
                        public void notifyAdUpdate(List<ReportIdentifyPitEntity> pitEntityList, boolean isCache) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange) || ipChange == null) {
                                // Uses only the first entity, or null when the list is null, empty
                                // or starts with null; isCache does not affect the choice.
                                ReportIdentifyPitEntity entity = pitEntityList == null || pitEntityList.size() == 0 || pitEntityList.get(0) == null ? null : pitEntityList.get(0);
                                // Reads the fingerprint field when this callback runs, not the
                                // value passed to the ad request.
                                forwardReport(ReportIdentifyHandler.this, context, fingerprint, entity);
                                return;
                            }
                            ipChange.ipc$dispatch("9165d447", new Object[]{this, pitEntityList, new Boolean(isCache)});
                        }

                        @Override
                        public void onFail(int errorCode, int flag, String message) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange) || ipChange == null) {
                                // A failed pit lookup still sends the report, with no entity, so
                                // no asac or ad events are sent.
                                forwardReport(ReportIdentifyHandler.this, context, fingerprint, null);
                                MilavanLog.e(TAG, "指纹上传的投放坑位数据获取失败：" + message);
                                return;
                            }
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(errorCode), new Integer(flag), message});
                        }
                    }, fingerprint);
                } else {
                    ipChange.ipc$dispatch("8d4d9536", new Object[]{this, fingerprintValue});
                }
            }
        });
    }

    /**
     * A started report closes the canReport gate until the next background callback.
     */
    private void doReport(Context context, String fp, ReportIdentifyPitEntity pitEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("44b7599c", new Object[]{this, context, fp, pitEntity});
            return;
        }
        IdentifierReportApi identifierReportApi = new IdentifierReportApi();
        if (identifierReportApi.reportIdentify(context, fp, pitEntity)) {
            setCanReport(false);
        }
    }

    private void requestAdInfo(NewGetAdInfoListener<? extends BaseAdsBean> listener, String fingerprint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("55e56855", new Object[]{this, listener, fingerprint});
            return;
        }
        AdRequest request = new AdRequest();
        request.pit = AD_PIT_ID;
        request.appName = "guoguo";
        if (!TextUtils.isEmpty(fingerprint)) {
            Map map = new HashMap();
            map.put("uuid", fingerprint);
            request.condition = "{\"option\":" + JSON.toJSONString(map) + "}";
        }

        AdEngine.getInstance().getNewAdInfoByPitId(request, listener);
    }

    /**
     * Only called when the constructor registered this handler, and reopens reporting for the next
     * collection.
     */
    @Override
    public void onEnterBackground() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || ipChange == null) {
            // 回到后台后允许再次上报
            setCanReport(true);
        } else {
            ipChange.ipc$dispatch("8bfce34e", new Object[]{this});
        }
    }

    /**
     * With no dispatch set this does nothing, so returning to the foreground leaves canReport
     * unchanged.
     */
    @Override
    public void onEnterForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("14aae4e3", new Object[]{this});
        }
    }
}
