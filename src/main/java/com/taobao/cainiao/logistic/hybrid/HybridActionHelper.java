package com.taobao.cainiao.logistic.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.service.RuntimeService;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.RouterSupport;

import com.taobao.tao.remotebusiness.IRemoteListener;

import org.json.JSONObject;

import unnamed.ApplicationServiceManager;

/**
 * The native side of the detail page's actions, by the action codes the page sends (101, 103,
 * 104, 2001, and 1000 for the goods picture when the page is degraded). Each hands on to
 * JsEventManager, which holds the handlers for the same codes.
 */
public class HybridActionHelper {

    /**
     * Opens the url. With needLogin and no user logged in, the login is asked for instead; with
     * resetPage the detail page reloads when it shows again.
     */
    public static void openUrl(Context context, String url, Boolean resetPage, Boolean needLogin) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Boolean.TRUE.equals(needLogin)) {
            RuntimeService runtimeService = (RuntimeService) ApplicationServiceManager.getInstance().findServiceByInterface(RuntimeService.class.getName());
            if (runtimeService != null && !runtimeService.isLogin()) {
                runtimeService.notLoginWhenResume(context);
                return;
            }
        }
        RouterSupport.getInstance().navigation(context, url);
        if (Boolean.TRUE.equals(resetPage)) {
            ContainerServiceManager.getInstance().needRefreshWhenResume();
        }
    }

    /** 1000: the goods picture of the degraded goods card. */
    public static void handleDegradeAction(Context context, LogisticsPackageDO packageDO) {
        JsEventManager.goodsPictureGoTrade(context, packageDO);
    }

    /** 101: the share icon of the mail number card. */
    public static void handleCardIconClick(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.share(context, packageDO, modelData);
    }

    /** 103: the pickup code of the card, opened by scan. */
    public static void handleCardTextCopy(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.pickUpByScan(context, packageDO, modelData);
    }

    /** 2001: after the authorisation code was asked for. */
    public static void handleNoticeSettingClick(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.afterRequestAuthCode(context, packageDO, modelData);
    }

    /** 104: the feedback dialog. */
    public static void handleNoticeClick(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.showFeedBackDialog(context, packageDO, modelData);
    }

    /** 104 from a package button. */
    public static void handlePackageAction(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.showFeedBackDialog(context, packageDO, modelData);
    }

    /** 104 from a button of the office template. */
    public static void handleAction(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.showFeedBackDialog(context, packageDO, modelData);
    }

    /** 2003 and above from a service button of the degraded page: the feedback is sent. */
    public static void handleAction(Context context, LogisticsPackageDO packageDO, int actionCode, IRemoteListener listener) {
        JsEventManager.sendFeedback(context, packageDO, actionCode, listener);
    }

    /** The feedback dialog, opened with the stars the user gave. */
    public static void evaluateStar(Context context, int star, LogisticsPackageDO packageDO) {
        JsEventManager.showFeedBackDialog(context, packageDO, null, star);
    }

    /** Shares the package so that a friend can pick it up. */
    public static void shareFriendToTake(Context context, LogisticsPackageDO packageDO, JSONObject modelData) {
        JsEventManager.share(context, packageDO, modelData);
    }
}
