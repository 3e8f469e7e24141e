/*
 * Shows the close button and the "more" menu button in a mini-app title bar, and builds and
 * handles the popup menu behind the more button. inflateView builds the view once, wires both
 * buttons and the builder's default items, and setPage, setStyle and populateMenuItem then change
 * the builder and icons. A tap on the more button goes through showMenu and createMenu, which
 * merge the app's cached action-sheet items into the builder. Selections come back through
 * onMenuItemSelected into handleMenuItemClick. Local broadcasts about location use switch the more
 * icon to a blinking location icon, and a static map shared by all instances keeps that state per
 * app id.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;
import com.alibaba.triver.app.IDebugConsole;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.model.ActionSheetCache;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.widget.ITitleView;
import com.alibaba.triver.kit.api.widget.action.ICloseableAction;
import com.alibaba.triver.kit.api.widget.action.IHomeAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.impl.ITriverTitleBarProxy;

import java.util.HashMap;
import java.util.Map;

public class PriCloseMoreAction extends PriAction implements ICloseableAction, IMenuAction, PriMenu.SelectMenuListener {
    protected Context mContext;
    /**
     * Holds the menu items for every popup this instance builds, so items added here or removed in
     * setPage carry over to each later menu.
     */
    protected PriMenu.Builder menuBuilder;
    private View.OnClickListener closeClickListener;
    /**
     * Callbacks keyed by item name, looked up for custom items that have no keyword.
     */
    private Map<String, OnMenuItemClickListener> menuItemListeners = new HashMap<String, OnMenuItemClickListener>();
    private View mDivider;
    private String mStyle;
    private ImageView menuButton;
    private ImageView closeButton;
    private View mView;
    private RelativeLayout menuContainer;
    /**
     * Set only by hideExtraView.
     */
    private boolean extraViewHidden;
    protected Page page;
    /**
     * The popup from the last createMenu call; showMenu uses it to skip a second popup while one
     * is still showing.
     */
    protected PriMenu menu;
    protected ITitleView titleView;

    /**
     * A builder supplied by a registered ITriverTitleBarProxy takes priority; a plain
     * PriMenu.Builder is used when there is no proxy or it returns null.
     */
    public PriCloseMoreAction(ITitleView titleView) {
        ITriverTitleBarProxy proxy = RVProxy.get(ITriverTitleBarProxy.class);
        if (proxy != null) {
            menuBuilder = proxy.getPriMenuBuilder();
        }
        if (menuBuilder == null) {
            menuBuilder = new PriMenu.Builder();
        }
        this.titleView = titleView;
    }

    @Override
    public View inflateView(Context context) {
        // The context is updated on every call, but the view, listeners, default item and receiver
        // are set up only on the first call; later calls return the cached view.
        mContext = context;
        if (mView == null) {
            mView = View.inflate(context, R.layout.triver_close_more_div, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(params);
            menuContainer = (RelativeLayout)mView.findViewById(R.id.more_close_div);
            menuContainer.setBackgroundResource(R.drawable.triver_round_horizon_border_more);
            closeButton = (ImageView) menuContainer.findViewById(R.id.right_close);
            menuButton = (ImageView) menuContainer.findViewById(R.id.menu);
            mDivider = menuContainer.findViewById(R.id.menu_divider);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens on tap until setPage has given a page, because createMenu
                    // needs the page's app.
                    if (page != null && titleView != null) {
                        CommonUtils.logClick(page, "More", new Pair<String, String>("miniapp_object_type", getPageType(page, titleView.getAction(IHomeAction.class))));
                        showMenu();
                    }
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page != null) {
                        CommonUtils.logClick(page, "Close", new Pair<String, String>("miniapp_object_type", getPageType(page, titleView.getAction(IHomeAction.class))));
                    }
                    // A listener set through setOnCloseClickListener replaces the default
                    // behaviour. The default records the close and finishes the host only when the
                    // context is an Activity; otherwise the tap only logs.
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    } else {
                        if (mContext instanceof Activity) {
                            if (page != null) {
                                LaunchMonitorUtils.recordClose(page.getTinyApp());
                            }
                            ((Activity)mContext).finish();
                        }

                    }
                }
            });
            // Enlarge the touch area of the close button once it has been laid out
            closeButton.post(new Runnable() {
                @Override
                public void run() {
                    Rect delegateArea = new Rect();
                    closeButton.getHitRect(delegateArea);
                    // The close button's hit area grows by 4.5 dp on the top, bottom and left and
                    // by 12 dp on the right, so a button W by H dp can be hit over W+16.5 by H+9
                    // dp.
                    delegateArea.bottom += CommonUtils.dip2px(mContext, 4.5f);
                    delegateArea.right += CommonUtils.dip2px(mContext, 12);
                    delegateArea.top -= CommonUtils.dip2px(mContext, 4.5f);
                    delegateArea.left -= CommonUtils.dip2px(mContext, 4.5f);
                    menuContainer.setTouchDelegate(new TouchDelegate(delegateArea, closeButton));
                }
            });
            // Enlarge the touch area of the menu button once it has been laid out
            menuButton.post(new Runnable() {
                @Override
                public void run() {
                    Rect delegateArea = new Rect();
                    menuButton.getHitRect(delegateArea);

                    // The menu button's hit area grows by 4.5 dp on the top, bottom and right and
                    // by 11 dp on the left: W+15.5 by H+9 dp for a W by H dp button.
                    delegateArea.bottom += CommonUtils.dip2px(mContext, 4.5f);
                    delegateArea.right += CommonUtils.dip2px(mContext, 4.5f);
                    delegateArea.top -= CommonUtils.dip2px(mContext, 4.5f);
                    delegateArea.left -= CommonUtils.dip2px(mContext, 11);
                    menuContainer.setTouchDelegate(new TouchDelegate(delegateArea, menuButton));
                }
            });
            // The feedback item is added by default. setPage removes it only if it is already in
            // the builder, so the order of setPage and the first inflateView decides whether it
            // stays.
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, MENU_TYPE.COMPLAINTS);
            menuBuilder.setListener(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction("location_broadcast_start");
            filter.addAction("location_broadcast_end");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
        }
        return mView;
    }

    @Override
    public void onShow() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_broadcast_start");
        filter.addAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
        // Reads the shared static map, so blinking comes back when the page is shown again, or for
        // any instance whose page belongs to an app still marked as using location.
        // page.getTinyApp() must not be null here.
        if (page != null && locationActiveApps.get(page.getTinyApp().getAppId()) != null) {
            startLocationAnimation();
        }
    }

    // Shows the location icon on the menu button and lets it blink
    private void startLocationAnimation(){
        if (menuButton != null) {
            menuButton.setImageResource(isDarkStyle(mStyle) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
            // Fades from full to zero opacity over 400 ms and, in REVERSE mode, back again,
            // forever, until stopLocationAnimation clears it.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            menuButton.startAnimation(animation);
        }
    }

    // Lets the blinking run for one more repeat, then restores the normal "more" icon
    private void stopLocationAnimation(){
        if (menuButton != null) {
            Animation animation = menuButton.getAnimation();
            // When no animation is running, nothing changes.
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    private boolean finishOnNextRepeat;

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // The first repeat after this call only sets the flag, and the second
                        // clears the animation and sets the more icon. Stopping therefore takes up
                        // to two 400 ms repeats, about 800 ms at most.
                        if (this.finishOnNextRepeat) {
                            menuButton.clearAnimation();
                            menuButton.setImageResource(isDarkStyle(mStyle) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                        } else {
                            this.finishOnNextRepeat = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHide() {
        // Leaves the entry in locationActiveApps in place, so onShow can restart the blinking for
        // the same app.
        stopLocationAnimation();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    public void setStyle(String style) {
        this.mStyle = style;
        // Before inflateView, only the style is stored; startLocationAnimation,
        // stopLocationAnimation and a later setStyle call read it.
        if (menuContainer != null) {
            menuContainer.setBackgroundResource(isDarkStyle(mStyle) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            mDivider.setBackgroundColor(Color.parseColor(isDarkStyle(mStyle) ? "#14000000" : "#14ffffff"));
            closeButton.setImageResource(isDarkStyle(mStyle) ? R.drawable.triver_miniapp_bar_close_dark : R.drawable.triver_miniapp_bar_close_light);
            if (menuButton != null) {
                // The menu icon follows the shared location state, so a style change while
                // location is active keeps the location icon in the new style.
                if (page != null && locationActiveApps.get(page.getTinyApp().getAppId()) != null) {
                    menuButton.setImageResource(isDarkStyle(mStyle) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
                } else {
                    menuButton.setImageResource(isDarkStyle(mStyle) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                }
            }
        }
    }

    @Override
    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    @Override
    public void populateMenuItem(MENU_TYPE menuType) {
        if (menuType == null) {
            return;
        }
        if (menuType == MENU_TYPE.ABOUT) {
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_about), R.drawable.triver_miniapp_primenu_about, MENU_TYPE.ABOUT);
        } else if (menuType == MENU_TYPE.HOME) {
            // HOME needs a page, because the icon is chosen from the app's frame type.
            if (FrameType.isHomeFrameType(page.getTinyApp().getFrameTempType())) {
                menuBuilder.addItem(
                    InternationalUtil.getString(R.string.triver_kit_backto_home_2),
                    R.drawable.triver_miniapp_primenu_home, MENU_TYPE.HOME);
            } else {
                menuBuilder.addItem(
                    InternationalUtil.getString(R.string.triver_kit_backto_home_2),
                    R.drawable.triver_miniapp_primenu_home_normal, MENU_TYPE.HOME);
            }
        } else if (menuType == MENU_TYPE.AUTHORIZE_SETTING) {
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_auth_setting), R.drawable.triver_miniapp_primenu_auth, MENU_TYPE.AUTHORIZE_SETTING);
        } else if (menuType == MENU_TYPE.COMPLAINTS) {
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, MENU_TYPE.COMPLAINTS);
        } else if (menuType == MENU_TYPE.SHARE) {
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_share), R.drawable.triver_miniapp_primenu_share, MENU_TYPE.SHARE);
        } else if ( menuType == MENU_TYPE.COMMENT ) {
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_comment), R.drawable.triver_miniapp_primenu_comment, MENU_TYPE.COMMENT);
        } else if (menuType == MENU_TYPE.DEBUG) {
            // The label reflects the stored debug panel flag, which handleMenuItemClick flips, so
            // the item offers to close the panel when it is marked shown and to open it otherwise.
            if (SPUtils.getBoolean("show_debug_panel", false)) {
                menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_close_debug), R.drawable.triver_miniapp_bar_debug, MENU_TYPE.DEBUG);
            }else{
                menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_open_debug), R.drawable.triver_miniapp_bar_debug, MENU_TYPE.DEBUG);
            }
        }
    }

    @Override
    public void addMenuItem(MENU_TYPE menuType) {
        if (menuType == null) {
            return;
        }
        populateMenuItem(menuType);
    }

    @Override
    public void hideExtraView() {
        this.extraViewHidden = true;
    }


    @Override
    public void showMenu() {
        if(mContext instanceof Activity) {
            // A new menu is built on every call, so changes to the builder since the last popup
            // appear in the next one.
            if(menu != null && menu.isShowing()) {
                return;
            }
            menu = createMenu();
            menu.showAtLocation(mView, Gravity.TOP, 0, 0);
        }
    }

    // App ids whose location is currently in use
    private static Map<String, Boolean> locationActiveApps = new HashMap<>();

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through the same local
     * manager arrive. Each registered instance records its own page's app id on a start action and
     * removes it on an end action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "location_broadcast_start")) {
                startLocationAnimation();
                if (page != null && page.getTinyApp() != null) {
                    locationActiveApps.put(page.getTinyApp().getAppId(), true);
                }
            } else if (TextUtils.equals(intent.getAction(), "location_broadcast_end")) {
                stopLocationAnimation();
                if (page != null && page.getTinyApp() != null) {
                    locationActiveApps.remove(page.getTinyApp().getAppId());
                }
            }
        }
    };

    private void openAboutPage() {
        if (page != null && page.getTinyApp() != null) {
            TinyApp app = page.getTinyApp();
            AppModel appModel = app.getData(AppModel.class);
            // Stays empty when the app has no AppModel or app info.
            String developerVersion = "";
            if (appModel != null && appModel.getAppInfoModel() != null) {
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
            }
            // "newContainer" is "false" when the app has no start URL; otherwise it is
            // TRiverUtils.isNewContainer applied to the parsed start URL.
            Uri uri = Uri.parse(TRiverUtils.getAboutUrl()).buildUpon()
                .appendQueryParameter("appId", app.getAppId())
                .appendQueryParameter("newContainer", app.getStartUrl() == null ? "false" :String.valueOf(TRiverUtils.isNewContainer(Uri.parse(page.getTinyApp().getStartUrl()))))
                .appendQueryParameter("frameTempType", app.getFrameTempType())
                .appendQueryParameter("developerVersion", developerVersion)
                .build();
            app.openUrl(uri.toString(), null);
        }
    }

    private void openCommentPage() {
        if (page != null && page.getTinyApp() != null) {
            TinyApp app = page.getTinyApp();
            Uri.Builder builder = Uri.parse("https://m.miniapp-review.example").buildUpon()
                .appendQueryParameter("_ariver_appid", "YOUR_COMMENT_APP_ID")
                .appendQueryParameter("enableKeepAlive", "NO")
                .appendQueryParameter("page", "pages/experience/experience");
            Bundle bundle=new Bundle();
            // The app's details are built as their own query string, then added, encoded, as the
            // one "query" parameter of the target URL.
            Uri.Builder queryBuilder = new Uri.Builder();
            queryBuilder.appendQueryParameter("appId", app.getAppId());
            queryBuilder.appendQueryParameter("appLogo", app.getAppLogo());
            queryBuilder.appendQueryParameter("appName", app.getAppName());
            queryBuilder.appendQueryParameter("frameType", app.getFrameTempType());
            queryBuilder.appendQueryParameter("appVersion", app.getAppVersion());
            queryBuilder.appendQueryParameter("appType", app.isWml() ? "wml" : "rv");
            queryBuilder.appendQueryParameter("fromPage", CommonUtils.getFromPage(page));
            queryBuilder.appendQueryParameter("templateId", app.getTemplateId());
            queryBuilder.appendQueryParameter("bizType", app.getAppType());
            queryBuilder.appendQueryParameter("subBizType", app.getSubBizType());
            builder.appendQueryParameter("query", queryBuilder.build().toString());
            // The bundle tells the opened page which app sent the user there.
            bundle.putString("referAppId", app.getAppId());
            Uri uri = builder.build();
            Triver.open(mContext,uri,bundle);
        }
    }

    @Override
    public void dismissMenu() {
        if(menu != null) {
            menu.dismiss();
        }
    }

    private void addMenuItemsFromMap(Map<String, Object> data) {
        try {
            if(data != null) {
                // menuList must be a fastjson JSONArray. A value of another type makes the cast
                // fail; the catch below logs it, and no custom items or title are applied.
                JSONArray menus = (JSONArray) data.get("menuList");
                if(menus != null) {
                    // Custom items are cleared first, so building the menu again replaces the
                    // cached items instead of adding duplicates.
                    menuBuilder.clearCustomItems();
                    for(int i=0; i < menus.size(); i++) {
                        JSONObject menu = menus.getJSONObject(i);
                        String keyword = menu.getString("openUrl");
                        // Relative targets are treated as in-app page paths
                        if(!TextUtils.isEmpty(keyword) && !keyword.startsWith("http") && !keyword.startsWith("#")) {
                            keyword = "#" + keyword;
                        }
                        menuBuilder.addCustomItem(menu.getString("name"), menu.getString("logo"), keyword, menu.getString("eventName"), false);
                    }
                }
                if(data.containsKey("defaultMenuTitle")) {
                    // Overrides the app-name title that createMenu set just before this call.
                    menuBuilder.setTitle((CharSequence)data.get("defaultMenuTitle"));
                }
            }
        } catch (Exception e) {
            RVLogger.e("PriCloseMoreAction","PriAbsPageFrame",e);
        }
    }

    protected PriMenu createMenu() {
        // page must already be set; the title and logo come from the page's app, and the action
        // sheet cache is optional.
        ActionSheetCache actionSheet = page.getTinyApp().getData(ActionSheetCache.class);
        menuBuilder.setTitle(page.getTinyApp().getAppName());
        if(actionSheet != null) {
            addMenuItemsFromMap(actionSheet.getData());
        }
        menuBuilder.setAppLogo(page.getTinyApp().getAppLogo());
        // Stored in the field as well as returned, so showMenu and handleMenuItemClick can check
        // and dismiss this popup.
        menu = menuBuilder.build2(mContext);
        return menu;
    }

    @Override
    public void onMenuItemSelected(final PriMenu.MenuItemObj item) {
        handleMenuItemClick(item);
    }

    protected void handleMenuItemClick(final PriMenu.MenuItemObj item) {
        // Each branch handles one menu type. The popup is dismissed at the end whichever branch
        // ran, and no branch checks for a null page except inside share, openAboutPage and
        // openCommentPage.
        if(item.menuType == MENU_TYPE.COMPLAINTS) {
            // Throws if no IFeedbackProxy is registered, because the proxy lookup result is used
            // without a null check.
            RVProxy.get(IFeedbackProxy.class).openFeedback(mContext, page);
        } else if (item.menuType == MENU_TYPE.SHARE) {
            CommonUtils.logClick(page, "Share", new Pair<String, String>("miniapp_object_type", "more"));
            share();
        } else if(item.menuType == MENU_TYPE.ABOUT){
            CommonUtils.logClick(page, "About", new Pair<String, String>("miniapp_object_type", "more"));
            openAboutPage();
        } else if ( item.menuType == MENU_TYPE.COMMENT ) {
            CommonUtils.logClick(page, "Comment", new Pair<String, String>("miniapp_object_type", "more"));
            openCommentPage();
        } else if (item.menuType == MENU_TYPE.AUTHORIZE_SETTING) {
            Uri uri = Uri.parse(TRiverUtils.getAuthUrl()).buildUpon()
                .appendQueryParameter("appId", page.getTinyApp().getAppId())
                .appendQueryParameter("frameTempType", page.getTinyApp().getFrameTempType())
                .build();
            page.getTinyApp().openUrl(uri.toString(), null);
        } else if (item.menuType == MENU_TYPE.HOME) {
            // 跳转首页
            page.getTinyApp().goHome();
        } else if (item.menuType == MENU_TYPE.CUSTOM) {
            if(item.keyword != null && item.keyword.length() > 0) {
                // With closeOnSelect, the URL goes through the registered router proxy with this
                // context and page; otherwise the app opens it itself.
                if(item.closeOnSelect) {
                    RVProxy.get(IRouterProxy.class).openURL(mContext, page, item.keyword, null, null);
                } else {
                    page.getTinyApp().openUrl(item.keyword, null);
                }
            } else {
                // A custom item with no keyword is dispatched by its display name, so two custom
                // items with the same name share one listener.
                OnMenuItemClickListener listener = menuItemListeners.get(item.name);
                if(listener != null) {
                        listener.onItemClick(item.name);
                }
            }
        } else if (item.menuType == MENU_TYPE.DEBUG) {
            if (page.getTinyApp() instanceof IDebugConsole) {
                // The toggle direction comes from comparing the item's label with the localized
                // "open debug" text. The label is then swapped and the flag stored, so the next
                // tap and the next populateMenuItem call show the opposite action.
                if (item.name.equals(InternationalUtil.getString(R.string.triver_kit_open_debug))) {
                    ((IDebugConsole) page.getTinyApp()).setConsoleVisible(true);
                    item.name = InternationalUtil.getString(R.string.triver_kit_close_debug);
                    SPUtils.putBoolean("show_debug_panel", true);
                }
                else {
                    ((IDebugConsole) page.getTinyApp()).setConsoleVisible(false);
                    item.name = InternationalUtil.getString(R.string.triver_kit_open_debug);
                    SPUtils.putBoolean("show_debug_panel", false);
                }
            }
         } else {
            // Any other type (a cached item not marked CUSTOM) opens its keyword like a custom
            // item, or else sends its event name to the app with an empty payload.
            if(item.keyword != null && item.keyword.length() > 0) {
                if(item.closeOnSelect) {
                    RVProxy.get(IRouterProxy.class).openURL(mContext, page, item.keyword, null, null);
                } else {
                    page.getTinyApp().openUrl(item.keyword, null);
                }
            } else {
                page.getTinyApp().sendEvent(item.eventName, new JSONObject());
            }
        }

        if(menu != null && menu.isShowing()) {
            menu.dismiss();
        }
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
        // When CommonUtils.isFeedbackEnabled returns true for the app, the feedback and comment
        // items are removed from the builder. A null page is stored but changes nothing in the
        // builder.
        if (this.page != null && CommonUtils.isFeedbackEnabled(this.page.getTinyApp().getAppId())) {
            menuBuilder.removeItem(MENU_TYPE.COMPLAINTS);
            menuBuilder.removeItem(MENU_TYPE.COMMENT);
        }
    }

    public void share() {
        if(page != null) {
            // Sharing is delegated to the mini app through an "onShare" event with an empty
            // payload; nothing happens when no page is set.
            page.getTinyApp().sendEvent("onShare", new JSONObject());
        }
    }
}
