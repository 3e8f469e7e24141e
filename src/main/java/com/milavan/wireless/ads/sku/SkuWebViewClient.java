/*
 * Handles two WebView callbacks for the SKU page, each guarded by the static $ipChange hook.
 * populateErrorPage swaps in the owning fragment's native error view for one class of network
 * failure. onWebViewEvent reads a timing value from event 14 into the CNHybridPerformanceModule
 * attached to the view as a tag. It adjusts that value by the pre-wait duration tag and copies the
 * pre-start and pre-end timestamp tags into the same stages object. The static ipc$super bridge
 * and the private super$onWebViewEvent helper let a dispatched replacement still reach the
 * superclass event handler.
 */
package com.milavan.wireless.ads.sku;

import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.uc.webview.export.WebView;

public class SkuWebViewClient extends WVUCClient {

    /**
     * When non-null, each overridden method passes itself and its arguments to this hook and
     * returns its result, skipping the body below.
     */
    public static transient volatile IpChange $ipChange;

    private SKUUCWebViewFragment fragment;
    private SkuWebViewClient() {
    }
    /**
     * The fragment is later checked for a live activity before any of its UI methods are called.
     */
    public SkuWebViewClient(SKUUCWebViewFragment fragment, IWVWebView iWVWebView) {
        super(iWVWebView);
        this.fragment = fragment;
    }

    @Override
    public String populateErrorPage(WebView webView, String str,int errorCode, String failingUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("25cb08a3", new Object[]{this,webView,str,new Integer(errorCode), failingUrl});
        }
        // Acts only while the activity is neither finishing nor destroyed, so hideDialog and
        // loadErrorView never touch a dead UI.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && !fragment.getActivity().isDestroyed()){
            MilavanLog.i("CNContainer.ErrorPage", "populateErrorPage:errorcode " + errorCode + ":" + failingUrl);

            // Only failing URLs containing this marker switch to the native error view; every
            // other error is just logged.
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
                MilavanLog.i("CNUCClientImpl", "CNUCClientImpl.populateErrorPage url:" + str + ",errorCode:" + errorCode);
                fragment.hideDialog();
                // show the fragment's own error view instead of the web page
                fragment.loadErrorView();

            }
        }
        // Returns null on every path past the hook dispatch, whether or not the error view was
        // shown.
        return null;
    }
    @Override
    public void onWebViewEvent(WebView view, int i, Object extra) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("59d6aa8c", new Object[]{this, view, new Integer(i), extra});
            return;
        }
        MilavanLog.e("CNTS.WebViewEvent", "i: " + i);
        // event 14 carries a "time" value that is recorded as the T2 stage
        if (extra != null && i == 14) {
            // Serialising extra and parsing it back lets the "time" field be read whatever
            // concrete type the event object has.
            String jsonData = JSON.toJSONString(extra);
            try {
                String t2 = JSONObject.parseObject(jsonData).getString("time");
                MilavanLog.i("CNTS.WebViewEvent", "t2 time:" + t2);

                // T2
                long endTimestamp = System.currentTimeMillis();

                if (view != null) {
                    Object tagObject = view.getTag(R.id.webviewPerformanceTag);
                    if (tagObject != null && tagObject instanceof CNHybridPerformanceModule) {
                        CNHybridPerformanceModule module = (CNHybridPerformanceModule) tagObject;
                        // A missing or non-numeric time makes parseFloat throw; the catch below
                        // logs it and the superclass call still runs.
                        float t2Stage = Float.parseFloat(t2);
                        module.stages.T2 = t2Stage;
                        module.stages.T2Origin = t2Stage;

                        // Example: t2Stage 1200 with a wait of 300 gives T2 = 900 while T2Origin
                        // stays 1200; a wait of 1500 or 0 leaves T2 at 1200.
                        Object pre_wait_duration = view.getTag(R.id.pre_wait_duration);
                        MilavanLog.i("CNTS.WebViewEvent", "duration: " + pre_wait_duration);
                        if (pre_wait_duration != null && pre_wait_duration instanceof Long) {
                            long durationTime = (Long) pre_wait_duration;
                            MilavanLog.i("CNTS.WebViewEvent", "durationTime: " + durationTime);
                            if (durationTime > 0 && t2Stage > durationTime) {
                                module.stages.T2 = t2Stage - durationTime;
                            }
                        }

                        // Recorded as the wall-clock time of receipt, not derived from the event's
                        // own time value.
                        module.stages.t2Timestamp = endTimestamp;
                        MilavanLog.i("CNTS.WebViewEvent", "T2: " + module.stages.T2);

                        // Each pre timestamp is copied only when its tag is a positive Long, so
                        // absent tags keep the module's existing values.
                        Object preStartTimestampObj = view.getTag(R.id.pre_start_timestamp);
                        if (preStartTimestampObj != null && preStartTimestampObj instanceof Long) {
                            long preStartTimestamp = (Long) preStartTimestampObj;
                            if (preStartTimestamp > 0) {
                                module.stages.preStartTimestamp = preStartTimestamp;
                            }
                        }
                        Object preEndTimestampObj = view.getTag(R.id.pre_end_timestamp);
                        if (preEndTimestampObj != null && preEndTimestampObj instanceof Long) {
                            long preEndTimestamp = (Long) preEndTimestampObj;
                            if (preEndTimestamp > 0) {
                                module.stages.preEndTimestamp = preEndTimestamp;
                            }
                        }

                    }
                }

            } catch (Exception e) {
                MilavanLog.d("CNTS.WebViewEvent", e.getMessage());
            }
        }
        // Runs for every event, including after a caught parse failure.
        super.onWebViewEvent(view, i, extra);
    }

    // bridge that lets an instant patch call the superclass implementation
    public static Object ipc$super(SkuWebViewClient client, String methodKey, Object... args) throws InstantReloadException {
        // Accepts exactly one method key hash; any other key throws with the key and its hash in
        // the message.
        if (methodKey.hashCode() != 1507240588) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/ads/sku/a"));
        }
        client.super$onWebViewEvent((WebView) args[0], ((Number) args[1]).intValue(), args[2]);
        return null;
    }

    /**
     * Static code cannot use super on an instance, so this instance method gives ipc$super a way
     * to reach the superclass handler.
     */
    private void super$onWebViewEvent(WebView view, int i, Object extra) {
        super.onWebViewEvent(view, i, extra);
    }
}
