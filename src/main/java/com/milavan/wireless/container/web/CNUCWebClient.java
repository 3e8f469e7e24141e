/*
 * Adapts the UC web view client for a container page. It answers the page's permission prompts,
 * swaps in a native error view for one network failure, and copies a page-timing value from web
 * view event 14 into a performance module stored as a view tag. The permission path and the error
 * path both rely on the activity passed to the three-argument constructor, and the error path also
 * uses its LucencyWebView. Each overridden method first forwards to $ipChange when a patch object
 * is present there, and then skips its own body.
 */
package com.milavan.wireless.container.web;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.windvane.audiochat.biz.AudioChatBiz;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class CNUCWebClient extends WVUCClient {
    public static transient volatile IpChange $ipChange;
    /**
     * Checked by AudioChatBiz for microphone access and used to gate the error view on the
     * activity still being alive; it is null when the no-argument constructor is used.
     */
    private Activity activity;
    /**
     * Owning view whose dialog is hidden and whose error view is shown on the -401 network
     * failure; it is only touched after the activity checks pass.
     */
    private LucencyWebView lucencyWebView;

    public CNUCWebClient(LucencyWebView lucencyWebView, IWVWebView webView, Activity activity) {
        super(webView);
        this.lucencyWebView = lucencyWebView;
        this.activity = activity;
    }

    /**
     * Leaves activity and lucencyWebView null, so populateErrorPage falls through to null without
     * touching the view.
     */
    public CNUCWebClient() {

    }

    @Override
    public void onGeneralPermissionsShowPrompt(final Map<String, String> origins, final ValueCallback<Map<String, String>> callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b8f59b08", new Object[]{this, origins, callback});
            return;
        }
        // Without a callback there is nobody to answer, so the prompt is dropped with no result.
        if (callback == null)
            return;
        // One map is shared by both permission outcomes; it ends with a single "allow" entry of
        // "yes" or "no" before it is handed to the callback.
        final Map<String, String> result = new HashMap<>(5);
        // Microphone requests wait on the audio record permission check: the first Runnable
        // answers yes and the second answers no, so the reply is sent from whichever one
        // AudioChatBiz runs.
        if ((origins != null) && TextUtils.equals(origins.get("type"), "microphone")) {
            AudioChatBiz.getInstance().checkAudioRecordPermission(activity,
            new Runnable() {
                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    result.put("allow", "yes");
                    callback.onReceiveValue(result);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    result.put("allow", "no");
                    callback.onReceiveValue(result);
                }
            });
        } else if ((origins != null) && TextUtils.equals(origins.get("type"), "camera")) { // 支持拍照
            result.put("allow", "yes");
            callback.onReceiveValue(result);
        } else {
            result.put("allow", "no");
            callback.onReceiveValue(result);
        }
    }

    @Override
    public String populateErrorPage(WebView tbWebView, String url, int errorCode, String description) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("25cb08a3", new Object[]{this, tbWebView, url, new Integer(errorCode), description});
        }
        // The view is only swapped when the activity is present, not finishing and not destroyed;
        // a null or empty description is skipped before contains is called.
        if (activity != null && !activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                MilavanLog.i("CNContainer.ErrorPage", "populateErrorPage:errorcode " + errorCode + ":" + description);
                if (!TextUtils.isEmpty(description) && description.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
                    MilavanLog.i("CNUCClientImpl", "CNUCClientImpl.populateErrorPage url:" + url + ",errorCode:" + errorCode);
                    lucencyWebView.hideDialog();
                    lucencyWebView.loadErrorView();
                    return null;
                }
            }
        }
        // Every path returns null, so no custom error page content is supplied; the -401 case
        // differs only in the two view calls above.
        return null;
    }

    @Override
    public void onWebViewEvent(WebView view, int i, Object o) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("59d6aa8c", new Object[]{this, view, new Integer(i), o});
            return;
        }
        MilavanLog.e("CNTS.WebViewEvent", "i: " + i);
        // 事件14携带t2时间，写入页面的性能模块
        if (o != null && i == 14) {
            // The payload is round-tripped through fastjson text so that any object shape can be
            // read as a JSONObject. A missing "time" gives null, which makes Float.parseFloat
            // throw and lands in the catch before any stage field is written.
            String t = JSON.toJSONString(o);
            try {
                JSONObject jsonObject = JSONObject.parseObject(t);
                String currentT2 = jsonObject.getString("time");
                MilavanLog.i("CNTS.WebViewEvent", "t2 time:" + currentT2);
                // Wall-clock time is taken before the tag lookups and is stored as t2Timestamp
                // whether or not the pre-wait correction applies.
                long currentTimestamp = System.currentTimeMillis();
                if (view != null) {
                    Object config = view.getTag(R.id.webviewPerformanceTag);
                    if (config != null) {
                        if (config instanceof CNHybridPerformanceModule) {
                            CNHybridPerformanceModule performanceModule = (CNHybridPerformanceModule) config;
                            if (performanceModule != null) {
                                float originT2 = Float.parseFloat(currentT2);
                                performanceModule.stages.T2 = originT2;
                                performanceModule.stages.T2Origin = originT2;
                                // A pre_wait_duration tag that is a positive Long below the raw T2
                                // is subtracted from T2, while T2Origin keeps the raw value. For
                                // example, time "1200" with duration 300 gives T2 900 and T2Origin
                                // 1200, whereas duration 1500 leaves T2 at 1200.
                                Object duration = view.getTag(R.id.pre_wait_duration);
                                MilavanLog.i("CNTS.WebViewEvent", "duration: " + duration);
                                if (duration != null) {
                                    if (duration instanceof Long) {
                                        long durationTime = (long)duration;
                                        MilavanLog.i("CNTS.WebViewEvent", "durationTime: " + durationTime);
                                        if (durationTime > 0) {
                                            if (originT2 > durationTime) {//校正 t2
                                                performanceModule.stages.T2 = originT2 - durationTime;
                                            }
                                        }
                                    }
                                }
                                performanceModule.stages.t2Timestamp = currentTimestamp;
                                MilavanLog.i("CNTS.WebViewEvent", "T2: " + performanceModule.stages.T2);

                                // Pre start and end timestamps are copied only when the tag is a
                                // Long above zero; a tag of any other type, including Integer, is
                                // ignored and leaves the module's earlier value in place.
                                Object preStartTag = view.getTag(R.id.pre_start_timestamp);
                                if (preStartTag != null) {
                                    if (preStartTag instanceof Long) {
                                        long preStartTimestamp = (long)preStartTag;
                                        if (preStartTimestamp > 0) {
                                            performanceModule.stages.preStartTimestamp = preStartTimestamp;
                                        }
                                    }
                                }

                                Object preEndTag = view.getTag(R.id.pre_end_timestamp);
                                if (preEndTag != null) {
                                    if (preEndTag instanceof Long) {
                                        long preEndTimestamp = (long)preEndTag;
                                        if (preEndTimestamp > 0) {
                                            performanceModule.stages.preEndTimestamp = preEndTimestamp;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Serialization, parsing and number errors are logged at debug level and
                // swallowed, so a bad payload does not stop the super call below.
                MilavanLog.d("CNTS.WebViewEvent", e.getMessage());
            }
        }
        super.onWebViewEvent(view, i, o);
    }
}
