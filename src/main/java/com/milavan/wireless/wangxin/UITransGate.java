/*
 * Static helpers that turn item and link requests into Android activity launches, returning false
 * or trying another route when a launch fails. targetAction and sFlag are process-wide settings
 * that setAction and setFlag store for openWebView's preferred route. getCallerAppName reads the
 * launching app from an Activity's intent extra.
 */
package com.milavan.wireless.wangxin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;

// 对接UI需要定制的层
public class UITransGate {
    /**
     * Custom intent action that openWebView tries first; null or empty skips that route.
     */
    private static String targetAction;

    /**
     * Intent flags applied only on the targetAction route.
     */
    private static int sFlag;

    public static final String CALLER_KEY = "caller";
    public static final String TMALL_PACKAGE = "com.tmall.wireless";
    public static final String TBCLIENT_HOST = "tbclient";

    public static void setAction(String action) {
        targetAction = action;
    }

    public static void setFlag(int flag) {
        sFlag = flag;
    }

    public static String getCallerAppName(Context context) {
        String appName = "TaobaoApp";
        // Only an Activity carries a launch intent here; any other Context, or a caller extra
        // other than TMALL_PACKAGE, gives the default name.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            String caller = intent.getStringExtra(CALLER_KEY);
            if ((caller != null) && (caller.equals(TMALL_PACKAGE))) {
                appName = "TMallApp";
            }

        }

        return appName;

    }

    public static boolean openTmallItemDetail(Context context, String sellerId, String itemId) {
        if ((context == null) || (TextUtils.isEmpty(itemId))) {
            return false;
        }
        // The item page address is embedded as the action value inside the outer scheme link's
        // query, then opened through ACTION_VIEW.
        String tmInternalUrl = "tmall://mobile.tmall.com/page/itemDetail?itemId=" + itemId+ "&sku=true";

        String tmAction ="tmall://tmallclient/?{\"action\":\"internal:url=" + tmInternalUrl + "\"}";

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(tmAction));
        // Any launch failure, not only a missing handler, is reported as false.
        try {
            context.startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openItemDetail(Context context, String sellerId, String itemId) {
        if ((context == null) || (TextUtils.isEmpty(itemId))) {
            return false;
        }

        // sellerId is compared with the package-name constant; only on a match is the scheme link
        // tried, and a failed launch falls through to the generic detail action below.
        if ((sellerId != null) && (sellerId.equals(TMALL_PACKAGE))) {
            String tmInternalUrl = "tmall://mobile.tmall.com/page/itemDetail?itemId=" + itemId;

            String tmAction ="tmall://tmallclient/?{\"action\":\"internal:url=" + tmInternalUrl + "\"}";

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(tmAction));
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch(SecurityException e) {
                e.printStackTrace();
            }
        }


        // Generic route: a named action carrying caller and item_id extras; returns false when no
        // activity handles it or the launch is denied.
        Intent intent = new Intent();
        intent.setAction("action_start_tb_detail");
        intent.putExtra("caller", "wangxin");
        intent.putExtra("item_id", itemId);
        try {
            context.startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openWebView(Context context, String link) {
        try {
            // Three routes are tried in order: targetAction with sFlag, a fixed web view action
            // with FLAG_ACTIVITY_CLEAR_TOP, then ACTION_VIEW. The first two pass the link as the
            // url extra.
            if (!TextUtils.isEmpty(targetAction)) {
                Intent intent = new Intent(targetAction);
                intent.setFlags(sFlag);
                intent.putExtra("url", link);
                context.startActivity(intent);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            WxLog.w("ToWebview", "ToWebview", e);
        }

        try {
            Intent intent = new Intent("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", link);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            WxLog.w("ToWebview", "ToWebview", e);
            // The last route hands the link to an ACTION_VIEW handler as intent data instead of as
            // an extra.
            Uri uri = Uri.parse(link);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
            return true;
        }
    }
}
