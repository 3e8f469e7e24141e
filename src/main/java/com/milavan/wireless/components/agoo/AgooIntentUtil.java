package com.milavan.wireless.components.agoo;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiniAppLinkRouter;
import unnamed.StatisticsTracker;

public class AgooIntentUtil {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AgooIntentUtil";
    public static final String URL = "url";

    /**
     * Created on first use by getInstance, which is synchronized so that concurrent first calls
     * get the same instance.
     */
    private static AgooIntentUtil instance;

    public synchronized static AgooIntentUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AgooIntentUtil) ipChange.ipc$dispatch("81d60fe3", new Object[0]);
        }
        if (instance == null) {
            instance = new AgooIntentUtil();
        }
        return instance;
    }

    private AgooIntentUtil() {
    }

    /**
     * Returns without notifying when jumpUrl is null or empty; the caller's bundle is merged over
     * the extras that createIntent set, and an empty title falls back to the app_name string.
     */
    public void showNotification(String title, String content, String jumpUrl, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0b8846d", new Object[]{this, title, content, jumpUrl, bundle});
            return;
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            MilavanLog.i(TAG, "要生成intent，参数jumpUrl不能为空");
            return;
        }

        //生成intent
        Intent notifyIntent = createIntent(jumpUrl);
        notifyIntent.putExtras(bundle);
        //生成pendingIntent
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ServiceLocator.instance.getEnv2().getApplication());
        ComponentName component = notifyIntent.resolveActivity(ServiceLocator.instance.getEnv2().getApplication().getPackageManager());
        if (component != null) {
            stackBuilder.addParentStack(component);
        }
        stackBuilder.addNextIntent(notifyIntent);
        // The request code is the current time cut to an int, so each notification normally gets
        // its own PendingIntent, and FLAG_UPDATE_CURRENT only applies when two codes collide.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);

        String notifyTitle = TextUtils.isEmpty(title) ? ServiceLocator.instance.getEnv2().getApplication().getString(R.string.app_name) : title;
        NotificationUtil.getInstance().notify(notifyTitle, content, resultPendingIntent);
    }

    @NonNull
    private Intent createIntent(String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Intent) ipChange.ipc$dispatch("b943cbef", new Object[]{this, jumpUrl});
        }
        Intent jumpIntent = new Intent();
        String url;
        // Query parameters are parsed up front, but only the route-key branch below turns them
        // into extras.
        Map<String, String> paramsMap = UrlParamUtil.saxURLRequest(jumpUrl);
        Bundle bundle = new Bundle();
        // Weex is checked before the general URL test, so a weex URL never reaches the plain web
        // branch; both branches open windvane_go with the full jumpUrl as the
        // WVWebViewFragment.URL extra.
        if (URLUtils.isWeexURL(jumpUrl)) {
            //weex
            if (jumpUrl.contains("?")) {
                // The url sent to statistics is jumpUrl cut before the wildcard key, or empty when
                // jumpUrl has no query.
                url = jumpUrl.substring(0, jumpUrl.indexOf(CNWXConstant.WEEX_PARAM_WILDCARD_KEY));
                JSON.toJSONString(paramsMap);
            } else {
                url = "";
            }
            jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go"));
            jumpIntent.putExtra(WVWebViewFragment.URL, jumpUrl);

            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            // Only this statistics event gets the shortened url; the intent still carries the full
            // jumpUrl.
            StatisticsTracker.sendCustomEvent("Page_CNHome", "agooIsWeexUrlAfterOffline", map);

        } else if (URLUtils.isURL(jumpUrl)) {
            jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go"));
            jumpIntent.putExtra(WVWebViewFragment.URL, jumpUrl);
        } else {
            // 推送消息的格式统一为 URL?k1=v1&k2=v2，URL是路由的key， 参数k1和v1就是key和value
            jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            // Values are stored as strings, and the whole jumpUrl, query included, stays as the
            // intent data.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            jumpIntent.putExtras(bundle);
        }
        return jumpIntent;
    }

    /**
     * Sets the action, an optional package and the data on the caller's intent instead of building
     * a new one; extras already on it are kept, and the new bundle is merged over them.
     */
    public void fillJumpIntent(@NonNull Intent intent, String jumpUrl, String dataId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfba02b9", new Object[]{this, intent, jumpUrl, dataId});
            return;
        }
        Map<String, String> paramsMap = UrlParamUtil.saxURLRequest(jumpUrl);
        Bundle bundle = new Bundle();
        //路由
        intent.setAction(Intent.ACTION_VIEW);
        //默认强制指定包名
        String result = OrangeConfigManager.getInstance().getConfig("common", "push_click_with_packagename", "true");
        if (TextUtils.equals(result, "true") && !TextUtils.isEmpty(MilavanApplication.getInstance().getPackageName())) {
            intent.setPackage(MilavanApplication.getInstance().getPackageName());
        }

        if (MiniAppLinkRouter.isMiniAppLink(jumpUrl) || MiniAppLinkRouter.hasAppId(jumpUrl)) {
            //跳转小程序
            intent.setData(Uri.parse("guoguo://go/alipaymini"));
            intent.putExtra("mini_url", jumpUrl);
            bundle.putString(URL, jumpUrl);
            intent.putExtras(bundle);
        } else {
            //weex
            if (URLUtils.isWeexURL(jumpUrl)) {
                if (jumpUrl.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) {
                    JSON.toJSONString(paramsMap);
                }


                HashMap<String, String> map = new HashMap<>();
                map.put("url", jumpUrl);
                StatisticsTracker.sendCustomEvent("Page_CNHome", "agooIsWeexUrlJumpAfterOffline", map);

            } else if (URLUtils.isURL(jumpUrl)) {
                intent.setData(Uri.parse("guoguo://go/windvane_go"));
                bundle.putString(URL, jumpUrl);
                intent.putExtras(bundle);
            } else {
                // 推送消息的格式统一为 URL?k1=v1&k2=v2，URL是路由的key， 参数k1和v1就是key和value
                intent.setData(Uri.parse(jumpUrl));
                // A query parameter named url is replaced, because the full jumpUrl is put under
                // url after this loop.
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                bundle.putString(URL, jumpUrl);
                intent.putExtras(bundle);
            }
        }
    }

    /**
     * Returns the part before the first "?", for example route/a?x=1 gives route/a; null and empty
     * input come back unchanged, and a string that starts with "?" is kept whole because the index
     * must be above 0.
     */
    public String getRedirectKey(String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3653dde2", new Object[]{this, paramString});
        }
        if (!TextUtils.isEmpty(paramString)) {
            int redirectStart = paramString.indexOf("?");
            if (redirectStart > 0) {
                paramString = paramString.substring(0, redirectStart);
            }
        }
        return paramString;
    }

    /**
     * Appends each distinct query name of uri2 to uri1 with the first value getQueryParameter
     * returns; names uri1 already has are not replaced, so they can end up twice, and if either
     * Uri is null uri1 is returned unchanged.
     */
    public Uri copyQueryParams(Uri uri1, Uri uri2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("d3bee5d7", new Object[]{this, uri1, uri2});
        }
        if (uri1 != null && uri2 != null) {
            Uri.Builder newBuilder = uri1.buildUpon();
            for (String k : uri2.getQueryParameterNames()) {
                newBuilder.appendQueryParameter(k, String.valueOf(uri2.getQueryParameter(k)));
            }
            return newBuilder.build();
        }
        return uri1;
    }
}
