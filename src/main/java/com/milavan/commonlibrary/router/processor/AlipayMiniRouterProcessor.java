/*
 * Runs before navigation to intercept listed mini-app routes behind an incremental privacy dialog,
 * send open statistics, and refresh login cookies. beforeNavTo calls hookMiniJump first; when a
 * route is claimed it returns false, and the route is replayed later through handleRoute from the
 * dialog listener. Otherwise handleMiniDataBury sends an event for each mini-app URL, and for app
 * ids on the bury list it also reads mail numbers from the local database and reports them as a
 * quoted array string. Exceptions from both steps are logged and swallowed, then refreshCookie
 * runs and navigation continues.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonlibrary.miniapp.alipaymini.CNMiniAppList;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.IncrementPrivacyDialogManager;
import com.milavan.commonlibrary.miniapp.alipaymini.utils.MiniUtils;
import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api.CNMiniPackageBuryApi;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.constants.UCConstants;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlipayMiniRouterProcessor extends BaseRouterProcessor {

    public static final String TAG = RouterManager.TAG + "_alipayMiniRouter";

    private Context mContext;


    public AlipayMiniRouterProcessor(IRouterProvider routerProvider, Context context) {
        super(routerProvider);
        mContext = context;
    }

    @Override
    public boolean beforeNavTo(Intent intent, String bizType) {
        // One try covers both steps, so an exception in either is only logged and beforeNavTo
        // still refreshes cookies and returns true.
        try {//数据埋点
            Log.i(TAG, "before handle data bury");
            //1.拦截小程序路由，进行隐私弹窗
            if (hookMiniJump(intent)) {
                // A claimed route returns before the statistics step and before refreshCookie.
                return false;
            }
            //2.通知包裹打开小程序埋点接口
            handleMiniDataBury(intent);
        } catch (Exception e) {
            MilavanLog.i(TAG, "handle mini data bury error:" + e.getMessage());
        }
        refreshCookie();
        return true;
    }


    /**
     * 拦截小程序路由跳转，白名单内的小程序先处理隐私增量弹窗
     */
    private boolean hookMiniJump(Intent intent) throws Exception {
        Uri uri = intent.getData();
        if (uri == null) {
            MilavanLog.i(TAG, "hookMiniJump origin uri is null");
            return false;
        }
        String originUrl = uri.toString();
        // The first form reads _ariver_appid and maps it with getMappedAppId before the hook-list
        // lookup; if the mapped id is not listed, the URL is still tested against the second form
        // below.
        if (MiniUtils.hasAppId(originUrl)) {
            //淘宝迷你跳转
            String ariverId = uri.getQueryParameter("_ariver_appid");
            MilavanLog.i(TAG, "hookMiniJump origin uri is Tao mini uri,ariverId:" + ariverId);
            String appId = MiniUtils.getMappedAppId(ariverId);
            //判断是否hook白名单
            if (CNMiniAppList.getHookRouteAppList().contains(appId)) {
                handlePrivacyAuthDialog(uri, appId, true);
                return true;
            }
        }
        // The second form uses the appId query value as it is, without mapping, and passes
        // isHoldTao as false.
        if (MiniUtils.isMiniAppUrl(originUrl)) {
            String appId = uri.getQueryParameter("appId");
            MilavanLog.i(TAG, "hookMiniJump origin uri is alipay mini uri,appId:" + appId);
            //判断是否hook白名单
            if (CNMiniAppList.getHookRouteAppList().contains(appId)) {
                handlePrivacyAuthDialog(uri, appId, false);
                return true;
            }
        }
        return false;
    }

    /**
     * 处理隐私增量弹窗
     *
     * @param originUri  原小程序路由uri
     * @param isHoldTao  是否淘宝迷你
     */
    private void handlePrivacyAuthDialog(final Uri originUri, final String appId, final boolean isHoldTao) {
        // The listener is set on the shared manager before the dialog is requested, replacing any
        // earlier one; agree and notShouldShow both replay the saved route, while clickDispose
        // does nothing, so a dismissed dialog leaves the route unopened.
        IncrementPrivacyDialogManager incrementPrivacyDialog = IncrementPrivacyDialogManager.getInstance();
        //弹窗点击事件
        incrementPrivacyDialog.setClickListener(new IncrementPrivacyDialogManager.IncrementPrivacyDialogClickListener() {
            @Override
            public void clickAgree() {
                handleRoute(originUri, isHoldTao);
            }

            @Override
            public void clickDispose(IncrementPrivacyDialogManager.IncrementPrivacyDialogDisposeType disposeType) {

            }

            /** 不需要显示弹窗时，直接处理跳转逻辑 */
            @Override
            public void notShouldShow() {
                handleRoute(originUri, isHoldTao);
            }
        });
        incrementPrivacyDialog.showSingleIncrementDialog(appId);
    }

    private void handleRoute(Uri originUri, boolean isHoldTao) {
        Log.d("HomepageOpenPrivacy", "handleRoute:执行 handleRoute");
        // isHoldTao is true only when the route came from the mapped _ariver_appid branch, which
        // opens it with MiniUtils; the appId branch goes through MiniNavUtils.
        if (isHoldTao) {
            MiniUtils.openMiniApp(originUri);
        } else {
            MiniNavUtils.process(originUri);
        }
    }

    /**
     * 刷新Cookie信息
     */
    private void refreshCookie() {
        // Once UC_ENABLED is true, every call refreshes cookies directly with no config check.
        if (UCConstants.UC_ENABLED) {
            Login.refreshCookies();
        } else {
            // The config value defaults to "true"; any other value skips the refresh, but the flag
            // below is still set.
            String cookieRefresh = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(cookieRefresh) && "true".equals(cookieRefresh)) {
                // The last refresh time is set to 1900000 ms before now before refreshCookies is
                // called.
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();//刷新cookie
            }
            // Set on the first pass through this branch, so later calls take the direct refresh
            // path above.
            UCConstants.UC_ENABLED = true;
        }
    }

    /**
     * 1.判断是否小程序，获取参数 <br>
     * 2.淘宝/支付宝小程序 数据埋点 <br>
     */
    private void handleMiniDataBury(Intent intent) throws Exception {
        Uri uri = intent.getData();
        if (uri == null) {
            MilavanLog.i(TAG, "origin uri is null");
            return;
        }
        String originUrl = uri.toString();
        // Unlike hookMiniJump, the two URL forms are tested with else-if, so one URL yields at
        // most one event.
        if (MiniUtils.hasAppId(originUrl)) {
            //淘宝迷你跳转
            String ariverId = uri.getQueryParameter("_ariver_appid");
            MilavanLog.i(TAG, "origin uri is Tao mini uri,ariverId:" + ariverId);
            String appId = MiniUtils.getMappedAppId(ariverId);
            // handleBury runs only for app ids on the bury list, while handleBuryNoWhiteList runs
            // for every recognised mini-app URL.
            if (CNMiniAppList.getBuryAppList().contains(appId)) {
                handleBury(appId, originUrl);
            }
            handleBuryNoWhiteList(appId, originUrl);//非白名单中，也传递埋点
        }else if (MiniUtils.isMiniAppUrl(originUrl)) {
            String appId = uri.getQueryParameter("appId");
            MilavanLog.i(TAG, "origin uri is alipay mini uri,appId:" + appId);
            if(CNMiniAppList.getBuryAppList().contains(appId)){
                handleBury(appId, originUrl);
            }
            handleBuryNoWhiteList(appId, originUrl);//非白名单中，也传递埋点
        }
    }

    private void handleBuryNoWhiteList(String appId, String originUrl) {
        HashMap<String, String> buryMap = new HashMap<>();
        // A null or empty appId is left out of the event map, but the url entry is always sent.
        if (!TextUtils.isEmpty(appId)) {
            buryMap.put("appId", appId);
        }
        buryMap.put("url", originUrl);
        MilavanStatistics.sendEvent("Page_CNMini", "cn_open_mini_with_appid", buryMap);
    }


    /**
     * 通知包裹打开小程序
     */
    private void handleBury(String appId, String originUrl) {
        CNMiniPackageBuryApi api = new CNMiniPackageBuryApi();
        List<String> dbData = obtainDbData();
        // Joins mail numbers as a quoted, comma-separated array; for rows A1 and B2 the result is
        // ["A1","B2"], and no rows give [].
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < dbData.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append("\"" + dbData.get(i) + "\"");
        }
        builder.append("]");
        String packageData = builder.toString();
        MilavanLog.i(TAG, "handleBury: getDbData:" + packageData);

        // Sends the app id and package string with the fixed values "native" and an empty string
        // as the last two arguments.
        api.trackPackageExpose(appId, packageData, "native", "");
    }

    /**
     * 查询数据库，获取待取件包裹列表
     */
    private List<String> obtainDbData() {
        List<String> list = new ArrayList<>();
        DataSet cursor = null;
        try {
            // Selects mail_no from rows whose logistics_status is AGENT_SIGN.
            cursor = SyncDataSQLiteOpenHelper.getInstance().getDatabase().queryRaw("SELECT mail_no FROM package_list_v2_package_info WHERE logistics_status=='AGENT_SIGN'");
            // A non-null databaseError leaves the list empty instead of reading rows.
            if (cursor != null && cursor.databaseError == null) {
                while (cursor.next()) {
                    String mailno = cursor.getString(0);
                    list.add(mailno);
                }
            }
        } catch (Exception e) {
            // On an exception the method returns whatever rows were added before it, possibly
            // none.
            MilavanLog.i(TAG, "obtain db data error:" + e.getMessage());
        } finally {
            // The cursor is closed in finally on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
