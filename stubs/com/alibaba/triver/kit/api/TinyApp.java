/* Stand-in for the mini-app kit's app type, as the kit's title bars and actions use it and the app's
 * wrapper implements it: the app's id, name, logo, kind and start parameters, its data, and the
 * ways to send it an event, open a url, go home, go back, restart or exit. Several forms name one
 * call (the kit's versions differ); each form hands on to the one an app implements. */
package com.alibaba.triver.kit.api;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public interface TinyApp {
    String getAppId();

    String getAppName();

    String getAppLogo();

    /** What the app was started with. */
    Bundle getStartParams();

    /** The frame kind, e.g. "priArea" or "pubArea". */
    default String getFrameType() {
        return getStartParams() != null ? getStartParams().getString("frameType") : null;
    }

    /** The frame template kind the app was started with. */
    default String getFrameTempType() {
        return getStartParams() != null ? getStartParams().getString("frameTempType") : null;
    }

    default String getAppKey() {
        return null;
    }

    /** The business kind of the app. */
    default String getAppType() {
        return null;
    }

    default String getAppSubType() {
        return null;
    }

    default String getSubType() {
        return getAppSubType();
    }

    default String getSubBizType() {
        return getAppSubType();
    }

    default String getTemplateId() {
        return null;
    }

    default String getAppVersion() {
        return null;
    }

    default String getStartUrl() {
        return null;
    }

    /** The app's data of that type (its model, caches); null when it has none. */
    default <T> T getData(Class<T> clazz) {
        return null;
    }

    default boolean isWml() {
        return false;
    }

    default boolean isWmlApp() {
        return isWml();
    }

    default boolean isLaunched() {
        return false;
    }

    default boolean isTitleBarHidden() {
        return false;
    }

    default boolean hasAuthorization() {
        return false;
    }

    default boolean hasAuthorizeSetting() {
        return hasPermissionConfig();
    }

    default boolean hasPermissionConfig() {
        return false;
    }

    default boolean isRetryDisabled() {
        return false;
    }

    default boolean isFavorEnabled() {
        return false;
    }

    default boolean isEmbedded() {
        return false;
    }

    default boolean isLoadingDisabled() {
        return false;
    }

    /** Sends an event (e.g. "titleClick") to the app's page. */
    default void sendToRender(String event, JSONObject data) {
    }

    default void sendEvent(String event, JSONObject data) {
        sendToRender(event, data);
    }

    default void fireEvent(String event, JSONObject data) {
        sendEvent(event, data);
    }

    default void c(String event, JSONObject data) {
        fireEvent(event, data);
    }

    default void dispatchToPage(String msg, Bundle data) {
    }

    /** Opens a url inside the app. */
    default void openUrl(String url, Bundle params) {
    }

    /** Goes back to the app's home page. */
    default void popToHome() {
    }

    default void goHome() {
        popToHome();
    }

    default void backToHomePage() {
        goHome();
    }

    /** Opens the app's home page anew. */
    default void go() {
        goHome();
    }

    /** A back press; true when the app took it. */
    default boolean backPressed() {
        return false;
    }

    default void exit() {
    }

    default void restart() {
    }
}
