/*
 * Builds and drives the title bar of a mini-app page: a title view with left, right, center and
 * bottom action slots, wrapped in a FrameLayout that getContentView returns. An instance is built
 * from a Context, which creates the view and container, or from an inflated FrameLayout that
 * already holds the title view. attachPage must come before most other calls, since they read the
 * bound page: it binds the page to the actions, adds home or app-name actions and menu entries,
 * then loadData wires clicks and applies title, style, background and transparency from the page's
 * window info. A static set of app ids, shared by every instance, records which apps currently
 * show a home action; onHide and onShow take an app's id out of that set and put it back.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.app.IDebugConsole;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.alibaba.triver.kit.api.utils.StatusBarUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.action.IImageTitleAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.widget.action.ButtonAction;
import com.alibaba.triver.kit.widget.action.PubAppNameAction;
import com.alibaba.triver.kit.widget.action.PubBackAction;
import com.alibaba.triver.kit.widget.action.PubHomeAction;
import com.alibaba.triver.kit.widget.action.PubMoreAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PubTitleBar implements ITitleBar {
    /**
     * Static, so one set is shared by every title bar of every app in the process; setupActions,
     * onHide and onShow read and change it.
     */
    protected static Set<String> shownAppIds = new HashSet<>();
    protected TRiverTitleView titleView;
    protected Page page;
    protected Context mContext;
    protected boolean transparent;
    /**
     * Records in onHide whether the page's app id was in shownAppIds, so onShow can put it back
     * after onHide removed it.
     */
    protected boolean appIdWasShown;
    private FrameLayout container;

    public PubTitleBar(Context context) {
        this.mContext = context;
        titleView = new TRiverTitleView(mContext);
        initTitleBar();
        addTitleViewToContainer();
    }

    /**
     * The view must be a FrameLayout containing a TRiverTitleView with id triver_title_bar_view,
     * or the casts throw ClassCastException. All four action groups are cleared first, so
     * initTitleBar's default back and more actions are not added twice to an already populated
     * view.
     */
    public PubTitleBar(View view) {
        container = (FrameLayout) view;
        titleView = (TRiverTitleView) view.findViewById(R.id.triver_title_bar_view);
        mContext = view.getContext();
        titleView.clearLeftActions();
        titleView.clearRightActions();
        titleView.clearBottomActions();
        titleView.clearCenterActions();
        initTitleBar();
    }

    private void addTitleViewToContainer() {
        // A view can have only one parent, so it is detached first; otherwise container.addView
        // would throw IllegalStateException.
        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }

        container = new FrameLayout(mContext);
        container.setId(R.id.triver_title_bar_view_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(titleView);
    }

    /**
     * Overridable default set: back on the left, more on the right. setupActions calls the
     * IMenuAction found in the title view without a null check in most branches, so an override
     * must still leave one in place.
     */
    protected void initTitleBar() {
        titleView.addLeftAction(new PubBackAction());
        titleView.addRightAction(new PubMoreAction(titleView));
    }

    @Override
    public void attachPage(Page page) {
        this.page = page;
        // Only actions that exist at this point are bound here; actions that setupActions adds
        // afterwards bind the page themselves.
        for (Action action : titleView.getActions()) {
            action.bindPage(page);
        }

        setupActions(page);
        loadData();
    }

    protected void setupActions(Page page) {
        if (page.isHomePage()) {
            PubAppNameAction action = new PubAppNameAction(titleView);
            action.bindPage(page);
            titleView.addLeftAction(action);
            // Opening the home page clears the app's entry. After that, a launch page of the same
            // app that is not the home page gets no home action until a later non-launch page adds
            // the id again.
            shownAppIds.remove(page.getApp().getAppId());
            IMenuAction action1 = titleView.getAction(IMenuAction.class);
            action1.addMenu(IMenuAction.MENU_TYPE.SHARE);
            action1.addMenu(IMenuAction.MENU_TYPE.ABOUT);
        } else {
            // Example: app A starts on a non-home launch page while the set is empty, so no home
            // action is shown. A later non-launch page of A adds A to the set and gets a home
            // action.
            if (page.isLaunchPage() && !shownAppIds.contains(page.getApp().getAppId())) {
                //Do nothing
            } else {
                shownAppIds.add(page.getApp().getAppId());
                PubHomeAction action = new PubHomeAction();
                titleView.addLeftAction(action);
                action.bindPage(page);
            }

            final IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            // The authorize check runs on the NORMAL executor, away from the UI thread. Only when
            // the app has an authorize setting is the menu entry added, and that happens back on
            // the UI executor because it changes views. Share and about entries are not added in
            // this branch.
            if (TRiverUtils.supportsAuthorizeSetting(this.page.getRuntimeApp())) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PubTitleBar.this.page.getApp().hasAuthorizeSetting()) {
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (menuAction != null) {
                                        menuAction.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (!TRiverUtils.isShareDisabled(this.page.getRuntimeApp())) {
                // Both branches add share then about; only a non-launch page first calls
                // hideExtraView.
                if (!page.isLaunchPage()) {
                    menuAction.hideExtraView();
                    menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                } else {
                    menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                }
            }
        }

        IMenuAction action = titleView.getAction(IMenuAction.class);
        // The debug entry needs both debug start params and the remote debug-menu switch. The
        // stored "show_debug_panel" flag reopens the console right away, but only when the app
        // implements IDebugConsole.
        if (page.getApp() != null && CommonUtils.isDebugEnabled(page.getApp().getStartParams()) && TROrangeController.isDebugMenuEnabled()) {
            action.addMenu(IMenuAction.MENU_TYPE.DEBUG);
            if (SPUtils.getBoolean("show_debug_panel", false) && this.page.getApp() instanceof IDebugConsole) {
                ((IDebugConsole)this.page.getApp()).setConsoleVisible(true);
            }
        }
    }

    protected void loadData() {
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close exits the whole app, not just the current page.
                page.getApp().exit();
            }
        });

        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the back press is handled. Any failure, such as a
                // null InputMethodManager, is swallowed so back still reaches backPressed.
                try {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Throwable throwable) {
                    //ignored
                }

                page.getApp().backPressed();
            }
        });
        if (page.getApp() != null) {
            // App name and logo are only defaults. A non-empty window title set further down
            // overrides the name because it runs later.
            titleView.setTitle(page.getApp().getAppName());
            titleView.setLogo(page.getApp().getAppLogo());
        }
        if (page != null && page.getWindowInfo() != null) {
            // Only the exact style "light" turns dark status-bar text off. Any other value,
            // including null, keeps dark text.
            StatusBarUtils.setStatusBarDarkText(getActivity(), !"light".equals(page.getWindowInfo().titleBarStyle));
            titleView.setStyle(page.getWindowInfo().titleBarStyle);
        } else {
            StatusBarUtils.setStatusBarDarkText(getActivity(), true);
            titleView.setStyle(null);
        }
        if (page.getWindowInfo() != null && !TextUtils.isEmpty(page.getWindowInfo().title)) {
            titleView.setTitle(page.getWindowInfo().title);
        }
        if (page.getWindowInfo() != null && !TextUtils.isEmpty(page.getWindowInfo().titleImage)) {
            IImageTitleAction action = getAction(IImageTitleAction.class);
            if (action != null) {
                action.setTitleImageUrl(page.getWindowInfo().titleImage);
            }
        }

        // A page configured without a title bar hides it at once, with no animation.
        if (page.getWindowInfo() != null && !page.getWindowInfo().showTitleBar) {
            titleView.animateHide(NavigatorBarAnimType.NULL);
        }

        // Order matters here. applyBackgroundColor sets alpha to 255, and setTransparent then
        // lowers it to 0 when the window asks for a transparent title.
        applyBackgroundColor();
        setTransparent(page.getWindowInfo() != null && page.getWindowInfo().transparentTitle);
    }

    /**
     * Priority is background image first, then background color, then white "#FFFFFF" when both
     * are empty or window info is absent.
     */
    private void applyBackgroundColor() {
        String backgroundColor = null;
        String backgroundImage = null;
        if (page.getWindowInfo() != null) {
            backgroundColor = page.getWindowInfo().titleBarBgColor;
            backgroundImage = page.getWindowInfo().titleBarBgImage;
        }
        if (TextUtils.isEmpty(backgroundImage)) {
            if (!TextUtils.isEmpty(backgroundColor)) {
                setTitleBarBgColor(backgroundColor);
            } else {
                setTitleBarBgColor("#FFFFFF");
            }
        } else {
            setTitleBarBgImage(backgroundImage);
        }
    }

    @Override
    public boolean showHomeButton() {
        // Returning false reports that this bar does not handle the request. The other stubs
        // below, such as hideHomeButton, showCloseButton and the menu and text-button setters,
        // answer the same way.
        return false;
    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public boolean showCloseButton() {
        return false;
    }

    @Override
    public boolean hideCloseButton() {
        return false;
    }

    @Override
    public boolean setCustomTextButton(String text, final View.OnClickListener listener) {
        // The wrapper tracks a "CustomizeNavButton" event tagged "index" or "subpage" on every
        // click, even when listener is null, before delegating.
        final View.OnClickListener wrapperListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.trackEvent(page, "CustomizeNavButton",
                        new Pair<String, String>("miniapp_object_type", page.isHomePage() ? "index" : "subpage"));
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };

        // One ButtonAction is reused, so repeated calls replace the button rather than add new
        // ones. setCustomImageButton shares this same action, so text and image calls replace each
        // other.
        ButtonAction buttonAction = titleView.getAction(ButtonAction.class);
        if (buttonAction == null) {
            buttonAction = new ButtonAction();
            titleView.addRightAction(buttonAction);
            buttonAction.setText(text, wrapperListener);
        } else {
            buttonAction.setText(text, wrapperListener);
        }
        return true;
    }

    @Override
    public boolean setLeftImageButton(Drawable drawable, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setCustomImageButton(Drawable drawable, final View.OnClickListener listener) {
        final View.OnClickListener wrapperListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.trackEvent(page, "CustomizeNavButton",
                        new Pair<String, String>("miniapp_object_type", page.isHomePage() ? "index" : "subpage"));
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        // Looks up the same single ButtonAction as setCustomTextButton and creates it only if
        // missing.
        ButtonAction buttonAction = titleView.getAction(ButtonAction.class);
        if (buttonAction == null) {
            buttonAction = new ButtonAction();
            titleView.addRightAction(buttonAction);
            buttonAction.showImageDrawable(drawable, wrapperListener);
        } else {
            buttonAction.showImageDrawable(drawable, wrapperListener);
        }
        return true;
    }

    @Override
    public boolean addMenuItem(String text, Map<String, Object> menuData) {
        return false;
    }

    @Override
    public boolean showMenuItem(String type) {
        return false;
    }

    @Override
    public boolean hideMenuItem(String type) {
        return false;
    }

    @Override
    public boolean setLeftTextButton(String text, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setRightTextButton(String text, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setCenterTextButton(String text, View.OnClickListener listener) {
        return false;
    }

    @Override
    public void setTitleBarBgImage(String gradientString) {
        // The string goes to the image loader as-is, with a blur radius of 1. Loading is
        // asynchronous, and a null result leaves the current background unchanged.
        IImageProxy.ImageStrategy strategy = new IImageProxy.ImageStrategy();
        strategy.blurRadius = 1;
        RVProxy.get(IImageProxy.class).loadImage(gradientString, strategy, new IImageProxy.ImageListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                if (drawable == null) {
                    return;
                }
                titleView.setTitleBarBgDrawable(drawable);
            }
        });
    }

    @Override
    public void setTitleBarBgColor(String bgColorString) {
        // Alpha is forced back to 255, so a color set while the bar is transparent becomes
        // visible. The transparent field is not changed here.
        titleView.setTitleBarBgColor(CommonUtils.parseColor(bgColorString));
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {
        titleView.setTitleBarBgDrawable(drawable);
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void reset() {
        // Re-derives background and transparency from the window info, discarding changes made at
        // runtime through the setters.
        applyBackgroundColor();
        setTransparent(this.page.getWindowInfo() != null && this.page.getWindowInfo().transparentTitle);
    }

    @Override
    public long getContentBgColor() {
        // Only a ColorDrawable yields a color; image or other backgrounds, or none, return 0. The
        // int ARGB value is sign-extended to long, so opaque white 0xFFFFFFFF comes back as -1.
        if (this.titleView.getContentBgDrawable() instanceof ColorDrawable) {
            return ((ColorDrawable) titleView.getContentBgDrawable()).getColor();
        }
        return 0;
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType type) {
        titleView.animateShow(type);
        return true;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType type) {
        titleView.animateHide(type);
        return true;
    }

    @Override
    public boolean setTitleBarStyle(String style) {
        StatusBarUtils.setStatusBarDarkText(getActivity(), !"light".equals(style));
        titleView.setStyle(style);
        return true;
    }

    private Activity getActivity() {
        // Prefers the title view's own context. Otherwise it falls back to the environment
        // service's top activity.
        if (titleView.getContext() instanceof Activity) {
            return (Activity) titleView.getContext();
        }
        return (Activity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
    }

    @Override
    public boolean setTitleWithImageUrl(String text, String description, String image, String scheme) {
        // A non-empty image wins over text. The result is false only when there is no image and
        // text is null, and true even if no IImageTitleAction exists to take the image.
        if (!TextUtils.isEmpty(image)) {
            IImageTitleAction action = getAction(IImageTitleAction.class);
            if (action != null) {
                action.setTitleImageUrl(image);
            }
        } else {
            if (text != null) {
                titleView.setTitle(text);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setTitleWithImage(String text, String description, Drawable image, String scheme) {
        // Same rules as setTitleWithImageUrl, with a null Drawable in place of an empty URL.
        if (image != null) {
            IImageTitleAction action = getAction(IImageTitleAction.class);
            if (action != null) {
                action.setTitleImage(image);
            }
        } else {
            if (text != null) {
                titleView.setTitle(text);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setLogo(String image) {
        titleView.setLogo(image);
        return true;
    }

    @Override
    public void onShow() {
        titleView.onShow();

        // Puts the app id back only if onHide removed it, keeping the home-action state for other
        // pages of the same app.
        if (page != null && appIdWasShown) {
            shownAppIds.add(page.getApp().getAppId());
        }
    }
    
    @Override
    public boolean setTransparent(boolean transparentParam) {
        if (transparentParam) {
            // Transparent means title-bar alpha 0 plus a fully transparent view background. Opaque
            // means alpha 255 plus a white view background.
            titleView.setTitleBarAlpha(0);
            titleView.setBackgroundColor(0);
        } else {
            titleView.setTitleBarAlpha(255);
            titleView.setBackgroundResource(android.R.color.white);
        }
        this.transparent = transparentParam;
        return true;
    }

    @Override
    public boolean setTitleBarAlpha(int alpha) {
        titleView.setTitleBarAlpha(alpha);
        return true;
    }

    @Override
    public void onHide() {
        titleView.onHide();

        if (page != null) {
            // The flag is captured before removal so onShow can restore it. While this page is
            // hidden, its app counts as not showing a home action.
            appIdWasShown = shownAppIds.contains(page.getApp().getAppId());
            shownAppIds.remove(page.getApp().getAppId());
        }
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public View getContentView() {
        // Returns the container from whichever constructor ran, or the inflated FrameLayout
        // itself.
        return container;
    }

    @Override
    public View getDivider() {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void resetBackground() {
        applyBackgroundColor();
    }

    @Override
    public <T> T getAction(Class<T> type) {
        // Returns null when there is no title view or no action of the requested type.
        if (titleView != null) {
            return titleView.getAction(type);
        }
        return null;
    }


    @Override
    public void onDestroy() {
        // Forwards teardown to the title view. Static shownAppIds entries for this app are left
        // untouched.
        if (titleView != null) {
            titleView.onDestroy();
        }
    }
}
