/*
 * Builds and drives the title bar of a mini-app page. The constructors set up a TRiverTitleView,
 * either inside a new FrameLayout or inside one that was already inflated, and give it a
 * close/more action. bindPage then stores the page, adds left, center and right actions and menu
 * entries, and applies the page's window info (style, title, logo, background, transparency). Dark
 * mode can turn a "dark" title style into "light" and a white background into black. The
 * transparent flag is shared state: setTransparent writes it and isTransparent and the
 * transparent-title contract read it. Many ITitleBar setters only return false.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.IDebugConsole;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.alibaba.triver.kit.api.utils.StatusBarUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.ITransparentTitleView;
import com.alibaba.triver.kit.api.widget.action.IAppLogoAction;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.IBackableAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.widget.action.PriBackAction;
import com.alibaba.triver.kit.widget.action.PriBackToHomeAction;
import com.alibaba.triver.kit.widget.action.PriCenterNameAction;
import com.alibaba.triver.kit.widget.action.PriCloseMoreAction;
import com.alibaba.triver.kit.widget.action.PriFavorAction;
import com.alibaba.triver.kit.widget.action.PriHomeAction;
import com.alibaba.triver.kit.widget.action.PriRightTextAction;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Map;

/**
 * One instance owns exactly one titleView and one container, and most methods read the page, so
 * bindPage has to run before the styling and action methods.
 */
public class PriTitleBar implements ITitleBar, ITransparentTitleView {
    /**
     * Stays null until bindPage assigns it; the background setters treat null as "apply anyway".
     */
    protected Page page;
    protected TRiverTitleView titleView;
    /**
     * Handed to callers by getContentView; setTransparent swaps its background drawable, so the
     * container, not the title view, supplies the tint behind a transparent bar.
     */
    protected FrameLayout container;
    protected Context mContext;
    /**
     * Holds the transparency that was actually applied, not the one requested: on a non-home page
     * a request for opaque can still leave this true.
     */
    protected boolean transparent;

    /**
     * titleView must exist before initTitleBar adds actions to it and before initContainer wraps
     * it. Force-dark is turned off on the container when dark mode is on, so the system does not
     * recolor the colors this class picks.
     */
    public PriTitleBar(Context context){
        this.mContext = context;
        titleView = new TRiverTitleView(mContext);
        initTitleBar();
        initContainer();
        if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
            RVProxy.get(IDarkModeProxy.class).disableForceDark(container);
        }
    }

    /**
     * The view passed in must be a FrameLayout holding a TRiverTitleView with id
     * triver_title_bar_view, or the casts throw ClassCastException. Actions and background are
     * cleared so that state left from an earlier use is gone before initTitleBar adds the defaults
     * again. initContainer is not called because the given view already serves as the container.
     */
    public PriTitleBar(View titleView){
        container = (FrameLayout) titleView;
        this.titleView = (TRiverTitleView) titleView.findViewById(R.id.triver_title_bar_view);
        this.mContext = titleView.getContext();
        this.titleView.clearLeftActions();
        this.titleView.clearRightActions();
        this.titleView.clearCenterActions();
        this.titleView.setTitleBarBgDrawable(null);
        initTitleBar();
    }

    private void initContainer() {
        // prevent add again
        if (titleView.getParent() != null) {
            ((ViewGroup)titleView.getParent()).removeView(titleView);
        }
        // Android allows one parent per View and throws IllegalStateException if a view with a
        // parent is added again, which is why the detach above must come first.
        container = new FrameLayout(mContext);
        container.setId(R.id.triver_title_bar_view_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(titleView);
    }

    protected void initTitleBar(){
        // Added before any page is bound; bindPage attaches the page to it later.
        // setupActionsForPage expects titleView.getAction(IMenuAction.class) to return an action
        // and calls addMenu on the result.
        titleView.addRightAction(new PriCloseMoreAction(titleView));
        // A pushed-in page gets its back button here, before the page is known, so
        // setupActionsForPage skips adding a second one when isWmlPushIn is true.
        if (isWmlPushIn()) {
            titleView.addLeftAction(new PriBackAction());
        }
    }

    private boolean isWmlPushIn() {
        // False when the context is not an Activity or the intent lacks the "_wml_push_in" extra.
        return mContext instanceof Activity && ((Activity)mContext).getIntent().getBooleanExtra("_wml_push_in",false);
    }

    private boolean isFavorEnabled() {
        // Reads page, so it works only after bindPage. All four checks must pass; for example,
        // favor_enable set to "false", or a title that is not locked, gives false.
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        return configs != null && !configs.isEmpty()
            && TextUtils.equals(configs.get("favor_enable"), "true") // 是否开启favor能力
            && page.getApp().isLaunched()
            && page.isTitleLocked();
    }

    @Override
    public void bindPage(Page page) {
        this.page = page;
        // These actions were created in a constructor before any page existed, so they get the
        // page now; actions added in setupActionsForPage are attached one by one as they are
        // created.
        for(Action action : titleView.getActions()) {
            action.attachPage(page);
        }
        titleView.bindPage(page);

        // Actions come before loadData because loadData looks up IAppNameAction and
        // IAppLogoAction, which the setup step may have added.
        setupActionsForPage(page);
        loadData();
    }

    protected void setupActionsForPage(Page page) {
        IMenuAction miniappActionMenu;
        // Home page not opened by push-in: home action on the left, share/about/comment in the
        // menu, and favor when enabled.
        if (page.isHomePage() && !isWmlPushIn()) {
            PriHomeAction homeAction = new PriHomeAction();
            homeAction.attachPage(page);
            titleView.addLeftAction(homeAction);
            miniappActionMenu = titleView.getAction(IMenuAction.class);
            miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.SHARE);
            miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.ABOUT);

            miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.COMMENT);
            if (isFavorEnabled()) {
                titleView.addRightAction(new PriFavorAction(page));
            } else {
                // With no favor button on the right, the home action is set not to show its
                // expanded title.
                homeAction.setTitleExpanded(false);
            }
            View left = titleView.findViewById(R.id.left_panel);
            View right = titleView.findViewById(R.id.right_panel);
            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) left.getLayoutParams();
            // Puts the left panel's right edge at the right panel's left edge, so a long home
            // title cannot run under the right-side buttons.
            leftLayoutParams.addRule(RelativeLayout.LEFT_OF, right.getId());
            left.setLayoutParams(leftLayoutParams);
        } else {
            PriCenterNameAction nameAction = new PriCenterNameAction();
            nameAction.attachPage(page);
            // The back button is added only when there is history and initTitleBar has not already
            // added one for a push-in.
            if (page.canGoBack() && !isWmlPushIn()) {
                PriBackAction backAction = new PriBackAction();
                backAction.attachPage(page);
                titleView.addLeftAction(backAction);
            }
            final IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            if (TRiverUtils.needsAuthorizeMenu(this.page.getAppType())) {
                if (!CommonUtils.isAuthorizeMenuDisabled()) {
                    // hasAuthorization is checked on the NORMAL executor, and the menu item is
                    // then added from the UI executor, because views must change on the UI thread.
                    // This branch adds no center name action and no other menu entries.
                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PriTitleBar.this.page.getApp().hasAuthorization()) {
                                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != menuAction) {
                                            menuAction.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            } else if (TRiverUtils.needsHomeMenuOnly(this.page.getAppType())) {
                // Apps of this type get only the HOME menu entry, and the name is always centered.
                miniappActionMenu = titleView.getAction(IMenuAction.class);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.HOME);

                titleView.addCenterAction(nameAction, 0);
            } else if (!page.canGoBack()) {
                miniappActionMenu = titleView.getAction(IMenuAction.class);
                // Root non-home page (no history): the extra view is hidden and the full menu is
                // added; the name is centered only when the window info enables the title bar.
                miniappActionMenu.hideExtraView();
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.HOME);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.SHARE);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.ABOUT);

                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.COMMENT);

                if (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled) {
                    titleView.addCenterAction(nameAction, 0);
                }
            } else {
                // Non-home page with history: same menu and name rule as above, but the extra view
                // stays visible.
                miniappActionMenu = titleView.getAction(IMenuAction.class);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.HOME);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.SHARE);
                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.ABOUT);

                miniappActionMenu.addMenu(IMenuAction.MENU_TYPE.COMMENT);
                if (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled) {
                    titleView.addCenterAction(nameAction, 0);
                }
            }

        }

        // The DEBUG entry needs debug start params and the remote debug-menu flag. The console is
        // shown as well when the stored "show_debug_panel" preference is true and the app
        // implements IDebugConsole.
        if (null != page.getApp() && com.alibaba.triver.kit.api.utils.CommonUtils.isDebugMode(page.getApp().getStartParams()) && TROrangeController.isDebugMenuEnabled()) {
            titleView.getAction(IMenuAction.class).addMenu(IMenuAction.MENU_TYPE.DEBUG);

            if (SPUtils.getBoolean("show_debug_panel", false) && this.page.getApp() instanceof IDebugConsole) {
                ((IDebugConsole) this.page.getApp()).setConsoleVisible(true);
            }
        }
    }

    private void loadData() {
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button ends the whole app, not just this page.
                page.getApp().exit();
            }
        });
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The keyboard is hidden before handling back; any error is swallowed so that
                    // backPressed still runs.
                    InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != inputMethodManager) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }catch (Throwable e){
                    //ignore
                }
                page.getApp().backPressed();
            }
        });

        // 加载默认app的字段
        if (page.getApp() != null) {
            // App name and logo are the defaults; further down, a non-home page with a
            // defaultTitle replaces the name.
            titleView.setTitle(page.getApp().getAppName());
            titleView.setLogo(page.getApp().getAppLogo());
        }

        // 获取配置后的字段
        if (page!=null && page.getWindowInfo()!=null) {
            // Example: with dark mode on and titleStyle "dark", style becomes "light", the status
            // bar text becomes light and the view gets "light". An empty style shows as "light",
            // but the status bar stays light too because only "dark" turns on dark text.
            String style =  page.getWindowInfo().titleStyle;
            if ((RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(mContext)) && TextUtils.equals(style, "dark")) {
                style = "light";
            }
            // The cast requires the title view's context to be an Activity.
            StatusBarUtils.setStatusBarDarkText((Activity) titleView.getContext(), "dark".equals(style));
            titleView.setStyle(TextUtils.isEmpty(style) ? "light" : style);
        } else {
            StatusBarUtils.setStatusBarDarkText((Activity) titleView.getContext(), false);
            titleView.setStyle(null);
        }

        if (page != null && page.getWindowInfo() != null && page.getWindowInfo().defaultTitle != null
            && !page.isHomePage()) {
            titleView.setTitle(page.getWindowInfo().defaultTitle);
        }

        IAppNameAction appNameAction = titleView.getAction(IAppNameAction.class);
        if (appNameAction != null) {
            appNameAction.setAppNameVisibility((page != null && page.getWindowInfo() != null && page.getWindowInfo().showAppName)? View.VISIBLE : View.GONE);
        }
        IAppLogoAction appLogoAction = titleView.getAction(IAppLogoAction.class);
        if (appLogoAction != null) {
            // showLogo is checked against null before being unboxed; null hides the logo, as false
            // does.
            if (page != null && page.getWindowInfo() != null && page.getWindowInfo().showLogo != null){
                appLogoAction.setLogoVisibility((page!= null && page.getWindowInfo() != null && page.getWindowInfo().showLogo)? View.VISIBLE : View.GONE);
            } else {
                appLogoAction.setLogoVisibility((View.GONE));
            }
        }
        titleView.setTag((page != null && page.getWindowInfo() != null) ? page.getWindowInfo().titleTag : null);
        // Background styling runs before setTransparent, because setTransparent may then replace
        // the color with a fallback through setTitleBarBgColor.
        refreshTitleStyle();

        // 按页面配置设置标题栏透明
        this.setTransparent((page != null && page.getWindowInfo() != null && page.getWindowInfo().transparentTitle));
    }

    private void refreshTitleStyle() {
        // A background image takes priority over a color. Example: titleBarBgColor "#FFFFFF" in
        // dark mode becomes "#000000". Without window info, both stay null and setTitleBarBgColor
        // falls back to its default color.
        String bgColor = null;
        String bgImage = null;
        if (page.getWindowInfo() != null) {
            bgColor = page.getWindowInfo().titleBarBgColor;
            bgImage = page.getWindowInfo().titleBarBgImage;
            if ((RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(mContext)) && com.alibaba.triver.kit.api.utils.CommonUtils.parseColor(bgColor) == Color.WHITE) {
                bgColor = "#000000";
            }
        }
        if (TextUtils.isEmpty(bgImage)) {
            setTitleBarBgColor(bgColor);
        } else {
            setTitleBarBgImage(bgImage);
        }
    }

    @Override
    public boolean setRichTitle(String richTitleType, final Map<String, Object> data) {
        if (page != null) {
            if (TextUtils.equals(richTitleType, "share")) {
                PriRightTextAction rTextAction = titleView.getAction(PriRightTextAction.class);
                if (rTextAction == null) {
                    rTextAction = new PriRightTextAction();
                    titleView.addRightAction(rTextAction);
                }
                rTextAction.setTextAndListener(R.string.triver_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (page != null) {
                            page.getApp().sendEvent("onShare", new JSONObject());
                        }
                    }
                });
                return true;
            } else if (TextUtils.equals(richTitleType, "cart")) {
                PriRightTextAction rTextAction = titleView.getAction(PriRightTextAction.class);
                if (rTextAction == null) {
                    rTextAction = new PriRightTextAction();
                    titleView.addRightAction(rTextAction);
                }
                rTextAction.setTextAndListener(R.string.triver_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null data map is replaced by a new JSONObject; otherwise the caller's
                        // map gets fromAppId written into it on each click.
                        Map<String, Object> finalData = data == null? new JSONObject() : data;
                        finalData.put("fromAppId", page.getApp().getAppId());
                        // The callback overrides nothing, so the outcome of openCart is not
                        // handled here.
                        ExtensionPoint.as(IEBizProxy.class).create().openCart(mContext, page, finalData, new IEBizProxy.IEBizCallback() {
                        });
                    }
                });
                return true;
            } else if (TextUtils.equals(richTitleType, "service")) {
                PriRightTextAction rTextAction = titleView.getAction(PriRightTextAction.class);
                if (rTextAction == null) {
                    rTextAction = new PriRightTextAction();
                    titleView.addRightAction(rTextAction);
                }
                rTextAction.setTextAndListener(R.string.triver_service, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> finalData = data == null? new JSONObject() : data;
                        finalData.put("fromAppId", page.getApp().getAppId());
                        ExtensionPoint.as(IEBizProxy.class).create().openChat(mContext, page, finalData, new IEBizProxy.IEBizCallback() {
                        });
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * This setter and the other button, visibility and divider methods in this class that return
     * false or null leave the view untouched and report no change.
     */
    @Override
    public boolean setLeftButtonIcon(Drawable icon, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean setLeftButtonText(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType animType) {
        return false;
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType animType) {
        return false;
    }

    @Override
    public boolean setRightButtonIcon(Drawable icon, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean setRightButtonText(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean setLeftButtonImage(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean setRightButtonImage(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public void setTitleBarBgImage(String imageUrl) {
        // The same guard appears in the three background setters: no page, the home page, or
        // window info with titleBarEnabled; any other page ignores the request.
        if (page == null || page.isHomePage() || (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled)) {
            // 需要支持blur
            IImageProxy.ImageStrategy strategy = new IImageProxy.ImageStrategy();
            // Asks the image proxy for a blur with radius 1 while loading.
            strategy.blurRadius = 1;
            RVProxy.get(IImageProxy.class).loadImage(imageUrl, strategy, new IImageProxy.ImageListener() {
                @Override
                public void onImageLoaded(Drawable drawable) {
                    // A failed load (null drawable) keeps whatever background was there.
                    if (drawable == null) {
                        return;
                    } else {
                        titleView.setTitleBarBgDrawable(drawable);
                    }
                }
            });
        } else {
            return;
        }
    }

    @Override
    public void setTitleBarBgDrawable(Drawable background){
        if (page == null || page.isHomePage() || (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled)) {
            titleView.setTitleBarBgDrawable(background);
        } else {
            return;
        }
    }

    @Override
    public void setTitleBarBgColor(String bgColor) {
        if (page == null || page.isHomePage() || (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled)) {
            if (TextUtils.isEmpty(bgColor)) {
                // An empty color falls back to "#111111"; this is the case refreshTitleStyle
                // reaches when there is no window info.
                bgColor = "#111111";
            }
            titleView.setTitleBarBgColor(com.alibaba.triver.kit.api.utils.CommonUtils.parseColor(bgColor));
        } else {
            return;
        }

    }

    @Override
    public void updateTitleBarBackground() {
        // Re-applies color or image only; unlike reset, it leaves transparency as it is.
        refreshTitleStyle();
    }

    @Override
    public void reset() {
        refreshTitleStyle();
        // Without window info, the request is opaque, but on a non-home page setTransparent still
        // makes the bar transparent in that case.
        this.setTransparent(page.getWindowInfo() == null ? false : page.getWindowInfo().transparentTitle);
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean setStyle(String style) {
        // Unlike loadData, this applies the style as given, with no dark-mode swap and no
        // empty-to-"light" fallback.
        StatusBarUtils.setStatusBarDarkText((Activity) titleView.getContext(), "dark".equals(style));
        titleView.setStyle(style);
        return true;
    }

    @Override
    public boolean setAppInfo(String appName,String appId, String appDesc, String appLogo) {
        // A locked title refuses the change and returns false.
        if (page.isTitleLocked()) {
            return false;
        }
        titleView.setTitle(appName);
        return true;
    }

    @Override
    public boolean setAppInfoWithLogo(String appName, String appId, Drawable appLogo, String appDesc) {
        // A null name is rejected before the lock check.
        if (appName == null) {
            return false;
        }
        if (page.isTitleLocked()) {
            return false;
        }
        titleView.setTitle(appName);
        return true;
    }

    @Override
    public long getBackgroundColor() {
        // The int color is widened to long with its sign, so opaque white 0xFFFFFFFF comes back as
        // -1. A non-color background gives 0.
        return (titleView.getContentBgDrawable() instanceof ColorDrawable) ? ((ColorDrawable) titleView.getContentBgDrawable()).getColor() : 0L;
    }

    @Override
    public boolean setLogo(String logo) {
        titleView.setLogo(logo);
        return true;
    }

    @Override
    public boolean setBottomBorder(String showBottomBorder) {
        return false;
    }


    @Override
    public View getDivider() {
        return null;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean setGlobalColorStyle(String globalColorStyle) {
        return false;
    }

    @Override
    public void onShow() {
        titleView.onShow();
    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        // On the home page the request is honored: transparent means alpha 0 and a background
        // color of 0, opaque means a white background and alpha 255.
        if (page.isHomePage()) {
            this.transparent = transparent;
            if (this.transparent) {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(0);
            } else {
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
            }
        } else {
            // On any other page the bar is opaque only when the title bar is enabled and opaque
            // was asked for. Example: with no window info and transparent=false, the bar still
            // becomes transparent and the field is set to true.
            if (page.getWindowInfo() != null && page.getWindowInfo().titleBarEnabled && !transparent) {
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
                this.transparent = false;
            } else {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(0);
                this.transparent = true;
            }
        }

        // While transparent, the container drawable follows titleStyle. "light" or an unknown
        // style gets the dark drawable. "dark" gets the dark drawable in dark mode and the light
        // drawable otherwise. Fallback colors are set only on the home page when neither
        // titleBarBgColor nor titleColor is configured.
        if (this.transparent) {
            if (page != null && page.getWindowInfo() != null && TextUtils.equals(page.getWindowInfo().titleStyle, "light")) {
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                if (page.isHomePage()
                    && TextUtils.isEmpty(page.getWindowInfo().titleBarBgColor)
                    && TextUtils.isEmpty(page.getWindowInfo().titleColor)) {
                    setTitleBarBgColor("#000000");
                }
            } else if (page != null && page.getWindowInfo() != null && TextUtils.equals(page.getWindowInfo().titleStyle, "dark")) {
                if ((RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(mContext))) {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                    // In dark mode this branch also applies to non-home pages: a configured white
                    // background with no titleColor is replaced by black.
                    if (!TextUtils.isEmpty(page.getWindowInfo().titleBarBgColor)
                        && TextUtils.isEmpty(page.getWindowInfo().titleColor)
                        && com.alibaba.triver.kit.api.utils.CommonUtils.parseColor(page.getWindowInfo().titleBarBgColor) == Color.WHITE) {
                        setTitleBarBgColor("#000000");
                    } else if (page.isHomePage()
                        && TextUtils.isEmpty(page.getWindowInfo().titleBarBgColor)
                        && TextUtils.isEmpty(page.getWindowInfo().titleColor)) {
                        setTitleBarBgColor("#000000");
                    }
                }else {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_light);
                    if (page.isHomePage()
                        && TextUtils.isEmpty(page.getWindowInfo().titleBarBgColor)
                        && TextUtils.isEmpty(page.getWindowInfo().titleColor)) {
                        setTitleBarBgColor("#FFFFFF");
                    }
                }
            } else {
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                if (page.isHomePage() && page.getWindowInfo() != null
                    && TextUtils.isEmpty(page.getWindowInfo().titleBarBgColor)
                    && TextUtils.isEmpty(page.getWindowInfo().titleColor)) {
                    setTitleBarBgColor("#000000");
                }
            }
        }
        return true;
    }

    @Override
    public boolean hideMenuButton() {
        return false;
    }

    @Override
    public boolean setTitleAlpha(int alpha) {
        // Only a bar left transparent by setTransparent (a ColorDrawable with color 0) follows
        // scroll alpha; the opaque white state ignores it, though true is still returned.
        if (titleView.getBackground() instanceof ColorDrawable && ((ColorDrawable)titleView.getBackground()).getColor() == 0) {
            titleView.setTitleBarAlpha(alpha);
        }
        return true;
    }

    @Override
    public boolean showBackToHome() {
        // Only for a non-home page with no history. Any back action is removed, and an existing
        // back-to-home action is reused, so repeated calls keep a single one.
        if (page != null && !page.isHomePage() && !page.canGoBack()) {
            IBackableAction backableAction = titleView.getAction(IBackableAction.class);
            if (backableAction != null) {
                titleView.removeAction((Action) backableAction);
            }

            PriBackToHomeAction backToHomeAction = titleView.getAction(PriBackToHomeAction.class);
            if (backToHomeAction == null) {
                backToHomeAction = new PriBackToHomeAction();
                backToHomeAction.attachPage(page);
                titleView.addLeftAction(backToHomeAction);
            }
            backToHomeAction.show();
            return true;
        }
        return false;
    }

    @Override
    public void onHide() {
        titleView.onHide();
    }

    @Override
    public String getTransparentTitle() {
        String transparentTitle = BundleUtils.getString(page.getStartParams(), "transparentTitle");
        // On the home page "always" is reported as "auto"; other values, null included, pass
        // through unchanged.
        return (page.isHomePage() && TextUtils.equals(transparentTitle, "always")) ? "auto" : transparentTitle;
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public View getContentView() {
        // Returns the container rather than titleView, because the container carries the
        // backgrounds used while the bar is transparent.
        return container;
    }

    @Override
    public <T> T getAction(Class<T> cls) {
        // Before the title view exists this returns null, not an exception.
        if (titleView != null) {
            return titleView.getAction(cls);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (titleView != null) {
            titleView.onDestroy();
        }
    }

    @Override
    public void addFavorAction() {
        // Uses the same favor_enable and locked-title checks as isFavorEnabled but does not
        // require the app to be launched, so it can be called after launch to add the favor
        // button.
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        if (configs != null && !configs.isEmpty() && page != null) {
            if (TextUtils.equals(configs.get("favor_enable"), "true") && page.isTitleLocked()) { // 是否开启favor能力
                titleView.addRightAction(new PriFavorAction(page));
            }
        }
    }
}
