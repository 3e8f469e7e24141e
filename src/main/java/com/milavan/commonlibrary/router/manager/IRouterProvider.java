package com.milavan.commonlibrary.router.manager;

import android.net.Uri;
import android.os.Bundle;

/**
 * 提供给Processor调用的方法
 */

public interface IRouterProvider {
    /**
     * 是否开启重定向
     */
    boolean switchRedirect();

    /**
     * 获得WebContainer的URL
     *
     *
     * @param actualUrl URL
     */
    Uri getWebContainerUri(String actualUrl);

    /**
     * 获得WEEX容器的URL
     *
     * @param actualUrl URL
     */
    Uri getWeexContainerUri(String actualUrl);

    /**
     * 获得WebContainer的Bundle
     *
     * @param actualUrl URL
     * @param bizType   之前的bizType
     */
    Bundle getWebContainerBundle(String actualUrl, String bizType);

    /**
     * 获得WEEX容器的Bundle
     *
     * @param actualUrl URL
     * @param bizType   之前的bizType
     */
    Bundle getWeexContainerBundle(String actualUrl, String bizType);

    /**
     * 获取URL请求参数中bizType的key
     */
    String getBizTypeQueryKey();
    /**
     * 获取URL请求参数中navType的key
     */
    String getNavTypeQueryKey();

    /**
     * 获取ABTest的组别名称
     */
    String getABTestGroupName();

    /**
     * 获得RN容器的URL: unless the provider gives another, the app's RN container page
     */
    default Uri getRNContainerUri(String actualUrl) {
        return Uri.parse(com.milavan.commonlibrary.utils.urljump.HybridConstants.RN_CONTAINER_URL);
    }

    /**
     * 获得RN容器的Bundle: the page URL under "url", as the RN container reads it
     */
    default Bundle getRNContainerBundle(String actualUrl, String bizType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", actualUrl);
        return bundle;
    }
}
