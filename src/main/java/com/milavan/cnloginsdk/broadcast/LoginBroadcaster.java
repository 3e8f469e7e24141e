/*
 * Turns SDK events into in-process broadcasts. Each send method looks up the context from
 * CnmcConfig's app provider and creates an Intent whose action is the name() of one
 * CnmNotificationEnum constant. It may add extras, then sends the Intent through
 * LocalBroadcastManager. Only receivers in the same process that filter on that exact action
 * string get it. All methods share one eagerly created instance and keep no state between calls,
 * and CnmcConfig must hold an app provider before any send.
 */
package com.milavan.cnloginsdk.broadcast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import unnamed.StringUtils;

public class LoginBroadcaster {
    /**
     * Extra key for the error code; receivers must read the same literal, and likewise for
     * ERROR_MESSAGE.
     */
    private final static String ERROR_CODE = "errorCode";

    private final static String ERROR_MESSAGE = "errorMessage";

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static LoginBroadcaster instance = new LoginBroadcaster();

    public static LoginBroadcaster getInstance (){
        return instance;
    }

    /**
     * 发送登录成功的通知
     */
    public void sendLoginSuccess(){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送自动登录成功的通知
     */
    public void sendAutoLoginSuccess(){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_AUTO_LOGIN_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送切身份成功的通知
     * @param activeEmployeeId 成功切完身份后，当前的employeeId
     */
    public void sendSwitchEmployeeSuccess(Long activeEmployeeId){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS.name());

        // 将activeEmployeeId填充到发送的意图中
        if (activeEmployeeId != null){
            intent.putExtra("employeeId", activeEmployeeId);
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送登录失败的通知
     */
    public void sendLoginFailed(String errorCode, String errorMsg){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_FAILED.name());
        // 将errorCode填充到意图中
        if (!StringUtils.isBlank(errorCode)){
            intent.putExtra(ERROR_CODE, errorCode);
        }
        // 将errorMsg填充到意图中
        if (!StringUtils.isBlank(errorMsg)){
            intent.putExtra(ERROR_MESSAGE, errorMsg);
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送登录取消的通知
     */
    public void sendLoginCancel(){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_CANCEL.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送登出的通知
     */
    public void sendLogout(){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGOUT.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送注销通知
     */
    public void sendAccountDeleted(){
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_ACCOUNT_DELETE.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送刷新Cookie的通知
     */
    public void sendRefreshCookie() {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_REFRESH_COOKIE.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送打开登录页面的通知
     */
    public void sendOpenLoginPage() {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_OPEN_LOGIN_PAGE.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送修改手机号成功的通知
     */
    public void sendMobileModifySuccess() {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_MOBILE_MODIFY_SUCCESS.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送修改头像成功的通知
     */
    public void sendAvatarModifySuccess() {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_AVATAR_MODIFY_SUCCESS.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends the modify-language action with no extras, so receivers must read the new language
     * from config themselves.
     */
    public void sendModifyLanguage() {
        CnmcDefaultAppProvider appProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_MODIFY_LANGUAGE.name());

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }
}
