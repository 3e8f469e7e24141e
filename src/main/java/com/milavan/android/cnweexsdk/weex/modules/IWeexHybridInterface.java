/*
 * Declares what a Weex hybrid host offers its modules: back-key interception switches, each paired
 * with a callback name and callback id for the JS event raised when interception is on, plus page
 * tracking values, alias registration, a render-end measurement hook and access to the top bar.
 * The LOAD_TYPE constants name the three sources a bundle can come from.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

public interface IWeexHybridInterface {
    public static final String LOAD_TYPE_CACHE = "cache";//本地缓存
    public static final String LOAD_TYPE_ASSET = "asset";//本地资产
    public static final String LOAD_TYPE_DOWNLOAD = "download";//下载到本地

    /**
     * Two separate interception paths exist, ComeBack and cnBack; each one has its own flag,
     * callback and id setters, so switching one on does not affect the other.
     */
    public void setComeBackHandler(boolean valid);//Android虚拟返回键comeBack拦截，为true时拦截并触发Comeback事件，为false时不处理
    public void setComeBackHandlerCallback(String reCallback);//设置关闭HY事件回调
    public void setComeBackHandlerId(String handlerId);//重置关闭HY事件callbackID

    public void setNativeGoBackCatcher(boolean valid);//如果设为true，native端将会拦截后退按钮并触发JS事件 cnBack，如果设为false, native将会正常处理后退动作

    public void setSpmCnt(String spmc, String spmd);
    public String getSpmCnt();

    public void setNativeGoBackCatcherCallback(String callback);//设置后退按钮拦截器回调

    public void setNativeGoBackCatcherId(String cllbackId);//设置后退按钮拦截器回调id

    public void setAliasName(String params);//注册别名

    public void measureEndRender();

    CNWXTopBar getTopBar();

}
