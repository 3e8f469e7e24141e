package com.taobao.cainiao.service.listener;

/**
 * Told when another app is about to be opened by its deep link, and whether it opened.
 */
public interface IRouterDeeplinkResult {
    void onPreLaunch();

    void onResult(boolean success);
}
