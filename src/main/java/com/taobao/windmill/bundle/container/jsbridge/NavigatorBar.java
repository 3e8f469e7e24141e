/*
 * Exposes navigation-bar operations to page scripts as a JS bridge. Each bridge method runs the
 * same sequence: check that the callback's host context is a ContainerPage, take that page's
 * current NavBar, then either delegate to the shared NavBarService or look up an optional
 * component with getComponent and call it. Results go back through the BridgeCallback in one of
 * three ways: success, complete with Status.NOT_SUPPORTED plus a message map, or callError with
 * the INVALID_OPERATION code. The only state kept between calls is the service reference. Every
 * call reads the page and bar fresh, so the methods can be called in any order.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.ContainerContext;
import unnamed.ContainerPage;
import unnamed.DisplayUtil;
import unnamed.NavBar;
import unnamed.NavBarService;
import unnamed.ServiceLocator2;
import unnamed.StylableNavBar;
import unnamed.NavBarStyle;
import unnamed.DrawerComponent;
import unnamed.BadgeComponent;
import unnamed.LoadingComponent;
import unnamed.SubTitleComponent;
import unnamed.TrackService;

/**
 * Every method is stateless per call. The host page is taken from the callback each time, so one
 * bridge instance can serve whatever page invokes it.
 */
public class NavigatorBar extends ContainerBaseBridge {
    /**
     * Resolved once when the bridge is constructed and shared by all methods that need to apply
     * styles, titles, items or visibility. Its boolean results decide between success and
     * NOT_SUPPORTED in most methods.
     */
    private NavBarService mNavBarService = ServiceLocator2.getService(NavBarService.class);
    private final String DRAWER_KEY = "drawerList";
    private final String ACTIONSHEET_KEY = "menuList";
    private final String MENU_EXTRA = "menuExtra";

    /**
     * Marked with uiThread = true, like every bridge method here, because each one touches
     * navigation-bar views. Shows the bar, with an optional animation chosen from the params.
     */
    @JSBridgeMethod(uiThread = true)
    public void show(Map<String, Object> params, BridgeCallback context) {

        // Only a ContainerPage can supply a navigation bar. Any other host gets INVALID_OPERATION
        // with the message "the current container does not support this method call".
        if ( ! (context.getContext() instanceof  ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) context.getContext();
        // The bar can be absent even on a valid page, for example when the page has none. That
        // case is reported separately as "navigation bar does not exist".
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        // Values are converted with toString, so a Boolean true and the string "true" are treated
        // the same. A missing key leaves the value null, which falls through to no animation.
        String animation = params.containsKey("animation") ? params.get("animation").toString() : null;
        String animationType = params.containsKey(
            "animationType") ? params.get("animationType").toString() : null;
        // NULL means no animation. It stays NULL unless animation is exactly "true".
        NavigatorBarAnimType navigatorBarAnimType = NavigatorBarAnimType.NULL;
        // Mapping: animation "true" with type "alpha" gives ALPHA, with "translate" gives TRANS,
        // and with any other type or no type gives OTHER. For example, {animation:true} alone
        // gives OTHER.
        if ("true".equals(animation)) { // 启用动画
            if ("alpha".equals(animationType)) {
                navigatorBarAnimType = NavigatorBarAnimType.ALPHA;
            } else if ("translate".equals(animationType)) {
                navigatorBarAnimType = NavigatorBarAnimType.TRANS;
            } else {
                navigatorBarAnimType = NavigatorBarAnimType.OTHER;
            }
        }

        // The service reports whether it could show this kind of bar. false is turned into
        // NOT_SUPPORTED rather than an error, so the page can tell "unsupported" apart from "no
        // bar".
        if(mNavBarService.showNavBar(mNavBar,navigatorBarAnimType)){
            context.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            context.complete(Status.NOT_SUPPORTED, result);
        }

    }

    /**
     * Hides the bar. It uses the same host check, bar check and animation mapping as show, but
     * calls hideNavBar.
     */
    @JSBridgeMethod(uiThread = true)
    public void hide(Map<String, Object> params, BridgeCallback context) {

        if ( ! (context.getContext() instanceof  ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) context.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        // Same parsing as show: animation must be "true" for animationType to matter at all.
        String animation = params.containsKey("animation") ? params.get("animation").toString() : null;
        String animationType = params.containsKey(
            "animationType") ? params.get("animationType").toString() : null;
        NavigatorBarAnimType navigatorBarAnimType = NavigatorBarAnimType.NULL;
        if ("true".equals(animation)) { // 启用动画
            if ("alpha".equals(animationType)) {
                navigatorBarAnimType = NavigatorBarAnimType.ALPHA;
            } else if ("translate".equals(animationType)) {
                navigatorBarAnimType = NavigatorBarAnimType.TRANS;
            } else {
                navigatorBarAnimType = NavigatorBarAnimType.OTHER;
            }
        }

        // Same outcome rules as show: a false result from hideNavBar becomes NOT_SUPPORTED with
        // the standard message.
        if(mNavBarService.hideNavBar(mNavBar,navigatorBarAnimType)){
            context.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            context.complete(Status.NOT_SUPPORTED, result);
        }
    }

    /**
     * Sets either an image title or a text title. The icon takes priority when both are given.
     */
    @JSBridgeMethod(uiThread = true)
    public void setTitle(Map<String, Object> params, BridgeCallback context) {
        Object host = context.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        // Both values are cast straight to String, so the script must pass strings for these keys.
        String title = (String) params.get("title");
        String image = (String) params.get("icon");

        // The icon wins. With {title:"A", icon:"u"} only setTitleImage runs and the text is
        // ignored.
        if(!TextUtils.isEmpty(image)){
            if(mNavBarService.setTitleImage(mNavBar,image)){
                context.success(null);
            } else {
                Map<String, String> result = new HashMap<>();
                result.put("message", "当前容器不支持该方法调用");
                context.complete(Status.NOT_SUPPORTED, result);
            }
        } else if(!TextUtils.isEmpty(title)){
            if(mNavBarService.setTitleText(mNavBar,title)){
                context.success(null);
            } else {
                Map<String, String> result = new HashMap<>();
                result.put("message", "当前容器不支持该方法调用");
                context.complete(Status.NOT_SUPPORTED, result);
            }
        } else {
            // With neither key given, or both empty, nothing changes but the call still reports
            // success.
            context.success(null);
        }
    }

    /**
     * Configures the right side of the bar. Either an "items" array of entries, or a single entry
     * built from the top-level icon/text/url/event keys. Each entry opens url through the page
     * router when url is set; otherwise it fires the named event back to the script.
     */
    @JSBridgeMethod(uiThread = true)
    public void setRightItem(Map<String, Object> params, BridgeCallback context) {

        if (!(context.getContext() instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        // Kept final so the click listeners can reach the page's router after this method has
        // returned.
        final ContainerPage containerPage = (ContainerPage) context.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        // The two flags record the outcome of the latest icon call and the latest text call.
        // Success is reported if either is true.
        boolean iconFlag = false, titleFlag = false;

        String icon = (String) params.get("icon");
        String text = (String) params.get("text");
        String url = (String) params.get("url");
        final String event = (String) params.get("event");

        // When items is present (it must be a JSONArray), the top-level icon, text, url and event
        // keys are ignored entirely.
        JSONArray items = (JSONArray) params.get("items");
        if (items != null) {
            int count = items.size();
            // Each item is applied in order, and each call overwrites the matching flag. Example:
            // [{icon:a,event:e},{text:b,url:u}] sets iconFlag from the first item and titleFlag
            // from the second. Two icon items leave iconFlag holding only the second result.
            for (int i = 0; i < count; i++) {
                JSONObject item = items.getJSONObject(i);
                String iteIcon = item.getString("icon");
                String iteTitle = item.getString("text");
                final String iteUrl = item.getString("url");
                final String iteEvent = item.getString("event");

                // A url makes the click navigate. Within that case the icon again takes priority
                // over text. An item with a url but neither icon nor text sets nothing.
                if(!TextUtils.isEmpty(iteUrl)){
                    if(!TextUtils.isEmpty(iteIcon)){
                        iconFlag = mNavBarService.setRightIcon(mNavBar, (ContainerContext) containerPage, iteIcon, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                containerPage.getRouter().openPage(iteUrl);
                            }
                        });
                    } else if(!TextUtils.isEmpty(iteTitle)){
                        titleFlag = mNavBarService.setRightText(mNavBar, (ContainerContext) containerPage, iteTitle, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                containerPage.getRouter().openPage(iteUrl);
                            }
                        });
                    }
                } else if(!TextUtils.isEmpty(iteIcon)){
                    // Without a url, the click fires this item's own event name, captured per
                    // item. An item with no event still installs a listener.
                    iconFlag = mNavBarService.setRightIcon(mNavBar, (ContainerContext) containerPage, iteIcon, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.fireEvent(iteEvent, null);
                        }
                    });
                } else if(!TextUtils.isEmpty(iteTitle)){
                    titleFlag = mNavBarService.setRightText(mNavBar, (ContainerContext) containerPage, iteTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.fireEvent(iteEvent, null);
                        }
                    });
                } 
            }
        } else if(!TextUtils.isEmpty(url)){
            // Single-entry form, using the same priority as items: url before event, and icon
            // before text.
            if(!TextUtils.isEmpty(icon)){
                iconFlag = mNavBarService.setRightIcon(mNavBar, (ContainerContext) containerPage, icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerPage.getRouter().openPage(url);
                    }
                });
            } else if(!TextUtils.isEmpty(text)){
                titleFlag = mNavBarService.setRightText(mNavBar, (ContainerContext) containerPage, text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerPage.getRouter().openPage(url);
                    }
                });
            }
        } else if(!TextUtils.isEmpty(icon)){
            iconFlag = mNavBarService.setRightIcon(mNavBar, (ContainerContext) containerPage, icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.fireEvent(event, null);
                }
            });
        } else if(!TextUtils.isEmpty(text)){
            titleFlag = mNavBarService.setRightText(mNavBar, (ContainerContext) containerPage, text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.fireEvent(event, null);
                }
            });
        } 

        // Both flags false covers every path where nothing was applied, such as an empty items
        // array or no icon/text at all, and every path where the service refused. All of these
        // report NOT_SUPPORTED.
        if(iconFlag == false && titleFlag == false){
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            context.complete(Status.NOT_SUPPORTED, result);
        } else {
            context.success(null);
        }

    }


    /**
     * Left-side counterpart of setRightItem, for a single entry only. There is no items array
     * here.
     */
    @JSBridgeMethod(uiThread = true)
    public void setLeftItem(Map<String, Object> params, BridgeCallback context) {

        if (!(context.getContext() instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        final ContainerPage containerPage = (ContainerPage) context.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        boolean iconFlag = false, titleFlag = false;

        String icon = (String) params.get("icon");
        String text = (String) params.get("text");
        String url = (String) params.get("url");
        final String event = (String) params.get("event");

        // Priority matches the right side. A url makes the click open that page, icon is tried
        // before text, and without a url the click fires event.
        if(!TextUtils.isEmpty(url)){
            if(!TextUtils.isEmpty(icon)){
                iconFlag = mNavBarService.setLeftIcon(mNavBar, (ContainerContext) containerPage, icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerPage.getRouter().openPage(url);
                    }
                });
            } else if(!TextUtils.isEmpty(text)){
                titleFlag = mNavBarService.setLeftText(mNavBar, (ContainerContext) containerPage, text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        containerPage.getRouter().openPage(url);
                    }
                });
            }
        } else if(!TextUtils.isEmpty(icon)){
            iconFlag = mNavBarService.setLeftIcon(mNavBar, (ContainerContext) containerPage, icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.fireEvent(event, null);
                }
            });
        } else if(!TextUtils.isEmpty(text)){
            titleFlag = mNavBarService.setLeftText(mNavBar, (ContainerContext) containerPage, text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.fireEvent(event, null);
                }
            });
        }

        // NOT_SUPPORTED when no icon or text was given, or when the service declined the one that
        // was.
        if(iconFlag == false && titleFlag == false){
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            context.complete(Status.NOT_SUPPORTED, result);
        } else {
            context.success(null);
        }
    }

    /**
     * Applies several bar attributes in one call: background, text style, favor style, title,
     * subtitle and reset. Unlike setStyle, it ignores the service results and reports success once
     * the host and bar checks pass.
     */
    @JSBridgeMethod(uiThread = true)
    public void setNavigationBar(Map<String, Object> params, BridgeCallback context) {
        if ( ! (context.getContext() instanceof  ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) context.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }
        // These are the param keys this method reads. Each value except reset is cast to String.
        final String ATTR_BAR_BG_COLOR = "backgroundColor";
        final String ATTR_BAR_BG_URL = "backgroundBg";
        final String ATTR_BAR_TEXT_STYLE = "barTextStyle";
        final String ATTR_BAR_STYLE = "favorStyle";

        final String ATTR_NAVBAR_TITLE_IMAGE = "image";
        final String ATTR_NAVBAR_TITLE_TEXT = "title";

        final String ATTR_NAVBAR_SUBTITLE_ICON = "subTitleIcon";
        final String ATTR_NAVBAR_SUBTITLE_TEXT = "subTitleText";

        final String RESET_BAR_STYLE = "reset";

        String backgroundColor = (String) params.get(ATTR_BAR_BG_COLOR);
        String backgroundBg = (String)params.get(ATTR_BAR_BG_URL);
        String barTextStyle = (String)params.get(ATTR_BAR_TEXT_STYLE);
        String favorStyle = (String)params.get(ATTR_BAR_STYLE);
        String title = (String)params.get(ATTR_NAVBAR_TITLE_TEXT);
        String image = (String)params.get(ATTR_NAVBAR_TITLE_IMAGE);
        String subTitleIcon = (String)params.get(ATTR_NAVBAR_SUBTITLE_ICON);
        String subTitleText = (String)params.get(ATTR_NAVBAR_SUBTITLE_TEXT);

        // The background image takes priority over the background color. When both are given, only
        // the image is applied.
        if (!TextUtils.isEmpty(backgroundBg)) {
            mNavBarService.setBackgroundImage(mNavBar, backgroundBg);
        } else if(!TextUtils.isEmpty(backgroundColor)) {
            mNavBarService.setBackgroundColor(mNavBar, backgroundColor);
        }

        if (!TextUtils.isEmpty(barTextStyle)) {
            // Logged with the raw value before mapping, under the same event name that setStyle
            // uses.
            ServiceLocator2.getService(TrackService.class).trackEvent("Windmill", "api-setStyle-barTextStyle", 1, barTextStyle);
            // Aliases: "black" becomes "dark" and "white" becomes "light". Any other value, such
            // as "dark" itself, is passed through unchanged.
            if (TextUtils.equals(barTextStyle, "black")) {
                barTextStyle = "dark";
            } else if (TextUtils.equals(barTextStyle, "white")) {
                barTextStyle = "light";
            }
            mNavBarService.setTextStyle(mNavBar, barTextStyle);
        }

        // The favor style is applied only when the bar has a NavBarStyle component. Bars without
        // one silently skip it.
        if(!TextUtils.isEmpty(favorStyle)){
            NavBarStyle mNavBarStyle = mNavBar.getComponent(NavBarStyle.class);
            if(mNavBarStyle != null){
                ((StylableNavBar) mNavBarStyle).setStyle(favorStyle);
            }
        }
        // Same priority as setTitle: the image is used over the text when both are present.
        if(!TextUtils.isEmpty(image)){
            mNavBarService.setTitleImage(mNavBar,image);
        } else if(!TextUtils.isEmpty(title)){
            mNavBarService.setTitleText(mNavBar,title);
        }
        // Either subtitle key alone is enough. Both values are passed as-is, so one of them may be
        // null.
        if(!TextUtils.isEmpty(subTitleIcon) || !TextUtils.isEmpty(subTitleText)){
            SubTitleComponent subTitleComponent = mNavBar.getComponent(SubTitleComponent.class);
            if (subTitleComponent != null) {
                subTitleComponent.setSubTitle(subTitleText, subTitleIcon);
            }
        }

        // reset must be a Boolean if present. It is applied after every other attribute in this
        // same call.
        Boolean resetFlag = (Boolean)params.get(RESET_BAR_STYLE);
        if (resetFlag != null && resetFlag) {
            mNavBarService.resetStyle(mNavBar);
        }
        // Reached whenever a bar exists, even if no attribute was given or the service declined
        // some of them.
        context.success(null);
    }

    /**
     * Styles the bar: background, text style and favor style. Unlike setNavigationBar, the outcome
     * depends on whether any background or text-style change was accepted.
     */
    @JSBridgeMethod(uiThread = true)
    public void setStyle(Map<String, Object> params, BridgeCallback context) {
        if (!(context.getContext() instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) context.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        // Only these three flags affect the result. favorStyle never does.
        boolean bgColorFlag = false, bgUrlFlag = false, textStyleFlag = false;

        final String ATTR_BAR_BG_COLOR = "backgroundColor";
        final String ATTR_BAR_BG_URL = "backgroundBg";
        final String ATTR_BAR_TEXT_STYLE = "barTextStyle";
        final String ATTR_BAR_STYLE = "favorStyle";

        String backgroundColor = (String)params.get(ATTR_BAR_BG_COLOR);
        String backgroundBg = (String)params.get(ATTR_BAR_BG_URL);
        String barTextStyle = (String)params.get(ATTR_BAR_TEXT_STYLE);
        String favorStyle = (String)params.get(ATTR_BAR_STYLE);
        
        // At most one background call is made: the image when present, otherwise the color.
        if (!TextUtils.isEmpty(backgroundBg)) {
            bgUrlFlag = mNavBarService.setBackgroundImage(mNavBar,backgroundBg);
        } else if(!TextUtils.isEmpty(backgroundColor)) {
            bgColorFlag = mNavBarService.setBackgroundColor(mNavBar,backgroundColor);
        }

        if (!TextUtils.isEmpty(barTextStyle)) {
            ServiceLocator2.getService(TrackService.class).trackEvent("Windmill", "api-setStyle-barTextStyle", 1, barTextStyle);
            if (TextUtils.equals(barTextStyle, "black")) {
                barTextStyle = "dark";
            } else if (TextUtils.equals(barTextStyle, "white")) {
                barTextStyle = "light";
            }
            boolean isSuccess = mNavBarService.setTextStyle(mNavBar, barTextStyle);
            // Folding the background flags in leaves the final test unchanged. It is still true
            // exactly when a background or the text style was accepted.
            textStyleFlag = (bgColorFlag || bgUrlFlag || isSuccess);
        }

        // Applied only if the bar has a NavBarStyle component. A call carrying only favorStyle
        // therefore ends as NOT_SUPPORTED, even when the style was set.
        if(!TextUtils.isEmpty(favorStyle)){
            NavBarStyle mNavBarStyle = mNavBar.getComponent(NavBarStyle.class);
            if(mNavBarStyle != null){
                ((StylableNavBar) mNavBarStyle).setStyle(favorStyle);
            }
        }

        // Example: {backgroundColor:"#fff"} accepted gives success. {barTextStyle:"white"} refused
        // with no background given gives NOT_SUPPORTED.
        if(bgColorFlag || bgUrlFlag || textStyleFlag){
            context.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            context.complete(Status.NOT_SUPPORTED, result);
        }
    }

    /**
     * Passes the whole param map to the page as drawer configuration, without checking for a
     * current bar.
     */
    @JSBridgeMethod(uiThread = true)
    public void setDrawer(Map<String, Object> params, BridgeCallback context) {
        Context host = context.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        // The page interprets the map. This method reports success as soon as the host is a
        // ContainerPage.
        containerPage.setDrawerInfo(params);
        context.success(null);

    }

    /**
     * Passes the whole param map to the page as action-sheet configuration and reports success.
     * There is no bar check.
     */
    @JSBridgeMethod(uiThread = true)
    public void setActionSheet(Map<String, Object> params, BridgeCallback context) {
        Context host = context.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        containerPage.setActionSheet(params);
        context.success(null);
    }


    /**
     * Opens the drawer through the bar's DrawerComponent, when the bar has one.
     */
    @JSBridgeMethod(uiThread = true)
    public void openDrawer(Map<String, Object> args, BridgeCallback callback) {
        // getNavBar returns null both for a non-ContainerPage host and for a page without a bar.
        // Both cases end in "navigation bar does not exist".
        NavBar navBar = getNavBar(callback);
        if (navBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }
        DrawerComponent drawerComponent = navBar.getComponent(DrawerComponent.class);
        if (drawerComponent != null) {
            drawerComponent.openDrawer();
            callback.success(null);
        } else {
            // A bar without a drawer component gives NOT_SUPPORTED here with no message map,
            // unlike closeDrawer.
            callback.complete(Status.NOT_SUPPORTED, null);
        }
    }

    /**
     * Closes the drawer through the bar's DrawerComponent. A missing component gives NOT_SUPPORTED
     * with the standard message.
     */
    @JSBridgeMethod(uiThread = true)
    public void closeDrawer(Map<String, Object> args, BridgeCallback callback) {
        NavBar navBar = getNavBar(callback);
        if (navBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }
        DrawerComponent drawerComponent = navBar.getComponent(DrawerComponent.class);
        if (drawerComponent != null) {
            drawerComponent.closeDrawer();
            callback.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            callback.complete(Status.NOT_SUPPORTED, result);
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void setStatusBarStyle(Map<String, Object> args, BridgeCallback callback) {

    }

    /**
     * Reports in "data" whether the bar's badge is visible. This is only supported for WMLNavBar
     * bars.
     */
    @JSBridgeMethod(uiThread = true)
    public void hasIndexBadge(Map<String, Object> args, BridgeCallback callback) {
        Object host = callback.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        NavBar mNavBar = containerPage.getCurrentNavBar();
        // The instanceof test also rejects a null bar. Any non-WMLNavBar bar gets "operation
        // failed".
        if (mNavBar instanceof WMLNavBar) {
            boolean result = false;
            BadgeComponent badgeComponent = mNavBar.getComponent(BadgeComponent.class);
            // A WMLNavBar without a badge component still succeeds, with data false.
            if (badgeComponent != null) {
                result = badgeComponent.isBadgeVisible();
            }
            Map<String, Object> resultData = new HashMap<>();
            resultData.put("data", result);
            callback.success(resultData);
        } else {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "操作失败");
        }
    }

    /**
     * Scales the badge. This needs both a WMLNavBar and a BadgeComponent.
     */
    @JSBridgeMethod(uiThread = true)
    public void scaleIndexBadge(Map<String, Object> args, BridgeCallback callback) {
        Object host = callback.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar instanceof WMLNavBar) {
            BadgeComponent badgeComponent = mNavBar.getComponent(BadgeComponent.class);
            if (badgeComponent != null) {
                badgeComponent.scaleBadge();
                callback.success(null);
                return;
            }
        }
        // Reached when the bar is null, is not a WMLNavBar, or lacks a badge component. All of
        // these report "operation failed".
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "操作失败");
    }

    /**
     * Resets the badge, with the same requirements and failure path as scaleIndexBadge.
     */
    @JSBridgeMethod(uiThread = true)
    public void resetIndexBadge(Map<String, Object> args, BridgeCallback callback) {
        Object host = callback.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar instanceof WMLNavBar) {
            BadgeComponent badgeComponent = mNavBar.getComponent(BadgeComponent.class);
            if (badgeComponent != null) {
                badgeComponent.resetBadge();
                callback.success(null);
                return;
            }
        }
        callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "操作失败");
    }

    /**
     * Returns the current bar's height in "data" as a string.
     */
    @JSBridgeMethod(uiThread = true)
    public void getHeight(Map<String, Object> args, BridgeCallback callback) {
        Object host = callback.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) host;
        NavBar mNavBar = containerPage.getCurrentNavBar();

        if (mNavBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "无法获取当前页面导航栏高度");
            return;
        }

        Map<String, Object> resultData = new HashMap<>();
        // The number is converted by string concatenation, so the script receives text such as
        // "48" rather than a number.
        resultData.put("data", mNavBar.getBarHeight() + "");
        callback.success(resultData);
    }

    /**
     * Returns the status bar height in "data" as a string. It needs a ContainerPage host but not a
     * navigation bar.
     */
    @JSBridgeMethod(uiThread = true)
    public void getStatusBarHeight(Map<String, Object> args, BridgeCallback callback) {
        Object host = callback.getContext();
        if (!(host instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        Map<String, Object> resultData = new HashMap<>();
        // Measured from the callback's context, which the check above has confirmed is a
        // ContainerPage.
        resultData.put("data", DisplayUtil.getStatusBarHeight(callback.getContext()) + "");
        callback.success(resultData);
    }

    /**
     * Shows the bar's menu through its IMenuAction component. A bar without one gives
     * NOT_SUPPORTED.
     */
    @JSBridgeMethod(uiThread = true)
    public void showMenu(Map<String, Object> args, BridgeCallback callback) {
        if (!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) callback.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        IMenuAction menuAction = mNavBar.getComponent(IMenuAction.class);
        if (menuAction != null) {
            menuAction.showMenu();
            callback.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            callback.complete(Status.NOT_SUPPORTED, result);
        }
    }

    /**
     * Hides the bar's menu through IMenuAction, with the same checks and outcomes as showMenu.
     */
    @JSBridgeMethod(uiThread = true)
    public void hideMenu(Map<String, Object> args, BridgeCallback callback) {
        if (!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) callback.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        IMenuAction menuAction = mNavBar.getComponent(IMenuAction.class);
        if (menuAction != null) {
            menuAction.hideMenu();
            callback.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            callback.complete(Status.NOT_SUPPORTED, result);
        }
    }


    /**
     * Shows the bar's loading indicator through its LoadingComponent. A bar without one gives
     * NOT_SUPPORTED.
     */
    @JSBridgeMethod(uiThread = true)
    public void showNavigationBarLoading(Map<String, Object> args, BridgeCallback callback) {
        if (!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) callback.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }

        LoadingComponent loadingComponent = mNavBar.getComponent(LoadingComponent.class);
        if (loadingComponent != null) {
            loadingComponent.showLoading();
            callback.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            callback.complete(Status.NOT_SUPPORTED, result);
        }
    }

    /**
     * Hides the loading indicator, with the same checks and outcomes as showNavigationBarLoading.
     */
    @JSBridgeMethod(uiThread = true)
    public void hideNavigationBarLoading(Map<String, Object> args, BridgeCallback callback) {
        if (!(callback.getContext() instanceof ContainerPage)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "当前容器不支持该方法调用");
            return;
        }
        ContainerPage containerPage = (ContainerPage) callback.getContext();
        NavBar mNavBar = containerPage.getCurrentNavBar();
        if (mNavBar == null) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "导航栏不存在");
            return;
        }
        LoadingComponent loadingComponent = mNavBar.getComponent(LoadingComponent.class);
        if (loadingComponent != null) {
            loadingComponent.hideLoading();
            callback.success(null);
        } else {
            Map<String, String> result = new HashMap<>();
            result.put("message", "当前容器不支持该方法调用");
            callback.complete(Status.NOT_SUPPORTED, result);
        }
    }

    /**
     * Combines the host check and bar lookup into a single null result. Callers cannot tell a
     * wrong host apart from a page with no bar.
     */
    private NavBar getNavBar(BridgeCallback callback) {
        Object host = callback.getContext();
        if (host instanceof ContainerPage) {
            ContainerPage containerPage = (ContainerPage) host;
            return containerPage.getCurrentNavBar();
        }
        return null;
    }

}
