/*
 * Exposes tab bar operations to script as bridge methods: showing or hiding the bar, editing one
 * item's text and icons, restyling colors and border, and setting or clearing numeric badges and
 * red dots. Every method follows the same path. It rejects callers whose context is not a
 * ContainerPage, then validates its arguments. It then asks the page's router for the current
 * fragment and acts only when that is a WMLTabFragment, which for most methods must also expose a
 * WMLTabbarView. Each call that returns normally ends in exactly one callback.success(null) or one
 * callError.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.support.v4.app.Fragment;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;
import com.taobao.windmill.bundle.container.widget.WMLTabbarView;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.ContainerPage;
import unnamed.BridgeCallback;

/**
 * Holds no per-call state; the page, router and tab bar are looked up again from the callback's
 * context on every call.
 */
public class Tabbar extends ContainerBaseBridge {

    private static final String TAG = "Tabbar";


    /**
     * Maps arguments to an animation type. If the string form of animation is "true" (so a Boolean
     * true also counts), animationType "alpha" gives ALPHA, "translate" gives TRANS, and any other
     * or missing value gives OTHER. Any other animation value, or none, shows the bar with NULL.
     * Example: {animation:true, animationType:"fade"} shows with OTHER.
     */
    @JSBridgeMethod(uiThread = true)
    public void show(Map<String, Object> argsMap, BridgeCallback callback) {
        // This check comes first, so a caller outside a container page gets INVALID_OPERATION even
        // when its arguments are also bad; the cast below relies on it.
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        // Both lookups tolerate a null map and null values by leaving the string null, which the
        // later equals calls accept because they are invoked on the literals.
        String animationType = argsMap != null && argsMap.get("animationType") != null ? argsMap.get("animationType").toString() : null;
        String animation = argsMap != null && argsMap.get("animation") != null ? argsMap.get("animation").toString() : null;
        // With no router, or when the visible fragment is not a tab fragment, control falls
        // through to the final INVALID_OPERATION error instead of reporting success.
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabFragment pageTabBarFragment = (WMLTabFragment) currentFragment;
                if("true".equals(animation)){
                    if("alpha".equals(animationType)){
                        pageTabBarFragment.showTabBar(WMLTabFragment.TabBarAnimType.ALPHA);
                    }else if("translate".equals(animationType)) {
                        pageTabBarFragment.showTabBar(WMLTabFragment.TabBarAnimType.TRANS);
                    }else{
                        pageTabBarFragment.showTabBar(WMLTabFragment.TabBarAnimType.OTHER);
                    }
                }else{
                    pageTabBarFragment.showTabBar(WMLTabFragment.TabBarAnimType.NULL);
                }

                callback.success(null);
                return;
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Mirrors show, with identical argument mapping and the same success and error paths, but
     * calls hideTabBar.
     */
    @JSBridgeMethod(uiThread = true)
    public void hide(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        String animationType = argsMap != null && argsMap.get("animationType") != null ? argsMap.get("animationType").toString() : null;
        String animation = argsMap != null && argsMap.get("animation") != null ? argsMap.get("animation").toString() : null;
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabFragment pageTabBarFragment = (WMLTabFragment) currentFragment;
                if("true".equals(animation)){
                    if("alpha".equals(animationType)){
                        pageTabBarFragment.hideTabBar(WMLTabFragment.TabBarAnimType.ALPHA);
                    }else if("translate".equals(animationType)){
                        pageTabBarFragment.hideTabBar(WMLTabFragment.TabBarAnimType.TRANS);
                    }else{
                        pageTabBarFragment.hideTabBar(WMLTabFragment.TabBarAnimType.OTHER);
                    }
                }else{
                    pageTabBarFragment.hideTabBar(WMLTabFragment.TabBarAnimType.NULL);
                }

                callback.success(null);
                return;
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Updates one tab's text and icons on its item model, then hands that model back to the bar at
     * the same index.
     */
    @JSBridgeMethod(uiThread = true)
    public void setTabBarItem(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        // Unlike the badge and dot methods, this one requires an "index" key, so a missing index
        // gets PARAM_ERROR rather than the non-number index error.
        if(argsMap == null || argsMap.isEmpty() || !argsMap.containsKey("index")) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index = -1;
        try {
            // Parses the value's string form, so "2" and 2 both become 2, while a value printing
            // as "2.0" throws and is reported as a non-number. Negative values are rejected next;
            // no upper bound is checked here.
            index = Integer.parseInt(argsMap.get("index").toString());
        }catch (Exception e){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if(index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }
        // text and both icon paths are optional; any that is absent reaches TabItemModel.update as
        // null.
        String text = (String) argsMap.get("text");
        String iconPath = (String) argsMap.get("iconPath");
        String selectedIconPath = (String) argsMap.get("selectedIconPath");

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) currentFragment).getTabbar();
                if (tabbar != null) {
                    // When getTabItem returns null for this index, the call ends in the same
                    // generic tab-bar error as a page without a tab bar.
                    WMLAppManifest.TabItemModel tabItem =  tabbar.getTabItem(index);
                    if(tabItem != null){
                        tabItem.update(text, iconPath, selectedIconPath);
                        tabbar.updateTab(index, tabItem);
                        callback.success(null);
                        return;
                    }
                }
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Requires only a non-empty map. Each of color, backgroundColor, selectedColor and borderStyle
     * may be absent and is passed on as null. The three colors go to the tab bar view and the
     * border style goes to the fragment.
     */
    @JSBridgeMethod(uiThread = true)
    public void setTabBarStyle(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if(argsMap == null || argsMap.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        String color = (String) argsMap.get("color");
        String backgroundColor = (String) argsMap.get("backgroundColor");
        String selectedColor = (String) argsMap.get("selectedColor");
        String borderStyle = (String) argsMap.get("borderStyle");

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            // Unlike the item and badge methods, this method folds the tab bar null check into
            // this condition, with the same fallthrough error.
            if (currentFragment instanceof WMLTabFragment && ((WMLTabFragment) currentFragment).getTabbar() != null) {
                WMLTabFragment tabFragment = ((WMLTabFragment) currentFragment);
                tabFragment.getTabbar().updateColors(color, backgroundColor, selectedColor);
                tabFragment.setTabbarBorderLineColor(borderStyle);

                callback.success(null);
                return;
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Sets a numeric badge on one tab from a text argument that must parse as an integer.
     */
    @JSBridgeMethod(uiThread = true)
    public void setTabBarBadge(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        // An empty map is rejected before index parsing, so {} gets PARAM_ERROR while {text:"x"}
        // gets the non-number index error.
        if(argsMap == null || argsMap.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index = -1;
        try {
            // A missing index makes get return null, and the NullPointerException from toString is
            // caught here, so it is reported as a non-numeric index rather than a missing
            // parameter.
            index = Integer.parseInt(argsMap.get("index").toString());
        }catch (Exception e){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if(index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }
        // Only a String text is accepted; a number or a missing value becomes null, and parseInt
        // then throws. So {index:0, text:5} fails, while {index:0, text:"5"} sets a badge of 5.
        String text = argsMap.get("text") instanceof String ? (String) argsMap.get("text") : null;

        int num = -1;
        try {
            // No range check is made: "-3" parses to -3 and goes to setMessageCount unchanged.
            num = Integer.parseInt(text);
        }catch (Exception ex){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "text只能为数字");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) currentFragment).getTabbar();
                if (tabbar != null) {
                    tabbar.setMessageCount(index, num);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Clears a tab's badge by setting its count to 0, using the same index validation as
     * setTabBarBadge; no text argument is read.
     */
    @JSBridgeMethod(uiThread = true)
    public void removeTabBarBadge(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if(argsMap == null || argsMap.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index = -1;
        try {
            index = Integer.parseInt(argsMap.get("index").toString());
        }catch (Exception e){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if(index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) currentFragment).getTabbar();
                if (tabbar != null) {
                    tabbar.setMessageCount(index, 0);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Turns on one tab's dot marker with setMessageDot(index, true); its validation and
     * fallthrough error match removeTabBarBadge.
     */
    @JSBridgeMethod(uiThread = true)
    public void showTabBarRedDot(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if(argsMap == null || argsMap.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index = -1;
        try {
            index = Integer.parseInt(argsMap.get("index").toString());
        }catch (Exception e){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if(index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) currentFragment).getTabbar();
                if (tabbar != null) {
                    tabbar.setMessageDot(index, true);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

    /**
     * Counterpart of showTabBarRedDot that passes false to setMessageDot.
     */
    @JSBridgeMethod(uiThread = true)
    public void hideTabBarRedDot(Map<String, Object> argsMap, BridgeCallback callback) {
        if(!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if(argsMap == null || argsMap.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index = -1;
        try {
            index = Integer.parseInt(argsMap.get("index").toString());
        }catch (Exception e){
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if(index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        ContainerPage pageContext = (ContainerPage) callback.getContext();
        if (pageContext.getRouter() != null) {
            Fragment currentFragment = pageContext.getRouter().getCurrentFragment();
            if (currentFragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) currentFragment).getTabbar();
                if (tabbar != null) {
                    tabbar.setMessageDot(index, false);
                    callback.success(null);
                    return;
                }
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法需要在有tabBar的页面调用");
    }

}
