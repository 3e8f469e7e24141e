package com.milavan.wireless.widget.widgetprovider.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.util.WidgetBroadcastUtil;
import com.milavan.wireless.widget.util.WidgetCache;
import com.milavan.wireless.widget.util.WidgetStatistics;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstant;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstants;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetSize;
import com.milavan.wireless.widget.widgetprovider.request.WidgetDataLoader;
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean;
import com.milavan.wireless.widget.widgetprovider.status.WidgetStatus;

import java.util.List;

import kotlin.Triple;

/**
 * The home-screen package widgets' common provider: it picks the state that the data calls for,
 * and each size draws that state into its own layout with the helpers here. Clicks come back to
 * the provider as broadcasts and open the route the view was bound to.
 */
public abstract class MilavanBaseLogisticsWidget extends AppWidgetProvider {

    private static final String TAG = "MilavanBaseLogisticsWidget";

    /** Package waiting at a station (agent signed). */
    public static final int LOGISTICS_STATUS_AGENT = 900;
    /** Package out for delivery. */
    public static final int LOGISTICS_STATUS_DELIVERY = 10101;

    private static final String EXTRA_URL = "widget_click_url";
    private static final String EXTRA_UT = "widget_click_ut";
    private static final String EXTRA_MAIL_NO = "widget_click_mail_no";
    private static final String SEEN_TIME_KEY_PREFIX = "widget_logistics_seen_";

    private static final String ACTION_PREFIX = WidgetConstant.PKG_NAME + ".widget.";

    public abstract void refreshAgent(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean, boolean browseAdEvent);

    public abstract void refreshSigned(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean, boolean browseAdEvent);

    public abstract void refreshDelivery(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean, boolean browseAdEvent);

    public abstract void refreshNoPackage(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean, boolean browseAdEvent);

    public abstract void refreshTaskCredit(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean, boolean browseAdEvent);

    /** The logged-out view, also drawn when there is no data at all. */
    public abstract void refreshWithBean(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean);

    /** The loading view, until data arrives. */
    public abstract void refreshWidgetIds(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

    public abstract void refreshOnLogout(Context context, AppWidgetManager appWidgetManager);

    public abstract void refreshOnLogin(Context context, AppWidgetManager appWidgetManager);

    public abstract int[] getWidgetIds(Context context);

    public abstract WidgetSize getWidgetSize();

    public String getPkgName() {
        Context app = MilavanApplication.getInstance();
        return app != null ? app.getPackageName() : WidgetConstant.PKG_NAME;
    }

    public String getClickAction() {
        return ACTION_PREFIX + "click";
    }

    public String getClickRouterAction() {
        return ACTION_PREFIX + "click.router";
    }

    public String getHomeScrollAction() {
        return ACTION_PREFIX + "click.home";
    }

    public String getSettingAction() {
        return ACTION_PREFIX + "click.setting";
    }

    /** The click on a package whose logistics changed since it was last opened from the widget. */
    public String getClickNewSmallAction() {
        return ACTION_PREFIX + "click.logistics.new";
    }

    public String getClickFetchTypeAction() {
        return ACTION_PREFIX + "click.fetch";
    }

    public String getClickAuthCodeAction() {
        return ACTION_PREFIX + "click.authcode";
    }

    private boolean isClickAction(String action) {
        return action != null && action.startsWith(ACTION_PREFIX + "click");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (!RuntimeUtils.isLogin()) {
            refreshWithBean(context, appWidgetManager, appWidgetIds, null);
            return;
        }
        WidgetResultBean cached = WidgetCache.getCachedData();
        if (cached == null) {
            refreshWidgetIds(context, appWidgetManager, appWidgetIds);
        } else {
            refreshByData(context, appWidgetManager, appWidgetIds, cached);
        }
        WidgetDataLoader.Companion.refreshWidgetThrottled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (WidgetBroadcastUtil.LOGIN_IN_ACTION.equals(action)) {
            refreshOnLogin(context, appWidgetManager);
        } else if (WidgetBroadcastUtil.LOGIN_OUT_ACTION.equals(action)) {
            refreshOnLogout(context, appWidgetManager);
        } else if (isClickAction(action)) {
            onClick(context, action, intent);
        }
    }

    private void onClick(Context context, String action, Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        Bundle ut = intent.getBundleExtra(EXTRA_UT);
        if (getClickNewSmallAction().equals(action)) {
            String mailNo = intent.getStringExtra(EXTRA_MAIL_NO);
            if (!TextUtils.isEmpty(mailNo)) {
                SimpleSP.getInstance().saveStorage(SEEN_TIME_KEY_PREFIX + mailNo, System.currentTimeMillis());
            }
        }
        if (ut != null && !TextUtils.isEmpty(ut.getString(WidgetConstant.UT_CTRL))) {
            WidgetStatistics.reportEvent(getWidgetSize(), ut.getString(WidgetConstant.UT_CTRL));
        }
        MilavanLog.i(TAG, "widget click " + action + " -> " + url);
        if (!TextUtils.isEmpty(url)) {
            Router.from(context).toUri(url);
        }
    }

    /**
     * Draws the state that the data calls for: no data is the logged-out view; a task count, the
     * task view; then by the first package: none, waiting at a station, out for delivery, or else
     * the signed view.
     */
    public void refreshByData(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, WidgetResultBean bean) {
        if (bean == null) {
            refreshWithBean(context, appWidgetManager, appWidgetIds, null);
            return;
        }
        if (bean.getTaskCount() > 0) {
            refreshTaskCredit(context, appWidgetManager, appWidgetIds, bean, false);
            return;
        }
        List<WidgetResultBean.PackageItemInfo> items = bean.getPackageInfo() == null ? null : bean.getPackageInfo().getPackageItemInfoList();
        if (items == null || items.isEmpty()) {
            refreshNoPackage(context, appWidgetManager, appWidgetIds, bean, false);
            return;
        }
        int status = items.get(0).getLogisticsStatus();
        if (status == LOGISTICS_STATUS_AGENT || bean.getPackageInfo().getAgentSignPackNum() > 0) {
            refreshAgent(context, appWidgetManager, appWidgetIds, bean, false);
        } else if (status == LOGISTICS_STATUS_DELIVERY) {
            refreshSigned(context, appWidgetManager, appWidgetIds, bean, false);
        } else {
            refreshDelivery(context, appWidgetManager, appWidgetIds, bean, false);
        }
    }

    public Bundle buildUtBundle(String ctrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WidgetConstant.UT_CTRL, ctrl);
        return bundle;
    }

    public Bundle buildClickArgs(String ctrl) {
        return buildUtBundle(ctrl);
    }

    /**
     * Binds a click on viewId to a broadcast back to this provider that opens url. Each widget id
     * and view gets its own request code, so the bindings of one never replace another's.
     */
    public void setClickEvent(RemoteViews views, int widgetId, String action, Context context, String className, int viewId, String url, Bundle ut) {
        if (views == null || context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(context, className));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(EXTRA_URL, url);
        if (ut != null) {
            intent.putExtra(EXTRA_UT, ut);
        }
        String mailNo = ut == null ? null : ut.getString(EXTRA_MAIL_NO);
        if (mailNo != null) {
            intent.putExtra(EXTRA_MAIL_NO, mailNo);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int requestCode = WidgetConstants.REQUEST_CODE + widgetId * 31 + viewId;
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, requestCode, intent, flags));
    }

    public void setClickIntent(RemoteViews views, int widgetId, String action, Context context, String className, int viewId, String url, Bundle ut) {
        setClickEvent(views, widgetId, action, context, className, viewId, url, ut);
    }

    /**
     * The background (the resource, then the image of bgUrl once loaded), the header texts and the
     * widget-show report.
     */
    public void setLargeBasicInfo(Context context, RemoteViews views, int widgetId, String className, int bgRes, String bgUrl, WidgetResultBean bean, AppWidgetManager appWidgetManager) {
        if (views == null) {
            return;
        }
        views.setImageViewResource(R.id.iv_bg, bgRes);
        if (!TextUtils.isEmpty(bgUrl)) {
            setNetImage(views, R.id.iv_bg, bgUrl, widgetId, appWidgetManager, true, bgRes);
        }
        WidgetResultBean.BaseInfo baseInfo = bean == null ? null : bean.getBaseInfo();
        if (baseInfo != null) {
            views.setTextViewText(R.id.tv_widget_title, nonNull(baseInfo.getTitle()));
            views.setTextViewText(R.id.tv_widget_sub_title, nonNull(baseInfo.getSubTitle()));
        }
        WidgetStatistics.reportWidgetShow(getWidgetSize());
    }

    /**
     * The basic info with the header texts of a state that shows no single package.
     */
    public void setLargeBasicInfoByStatus(Context context, RemoteViews views, int widgetId, String className, int bgRes, String bgUrl, WidgetResultBean bean, AppWidgetManager appWidgetManager, WidgetStatus status) {
        setLargeBasicInfo(context, views, widgetId, className, bgRes, bgUrl, bean, appWidgetManager);
        if (views == null) {
            return;
        }
        if (status == WidgetStatus.NO_PKG) {
            views.setTextViewText(R.id.tv_widget_title, WidgetConstants.TEXT_NO_PACKAGE_INFO);
            views.setTextViewText(R.id.tv_widget_sub_title, WidgetConstants.TEXT_OPEN_APP_TO_QUERY);
        } else if (status == WidgetStatus.SIGNED) {
            int inTransit = countInTransit(bean);
            views.setTextViewText(R.id.tv_widget_title, inTransit > 0 ? String.format(WidgetConstants.TEXT_PACKAGES_ON_THE_WAY_FORMAT, inTransit) : WidgetConstants.TEXT_NO_LOGISTICS_INFO);
            views.setTextViewText(R.id.tv_widget_sub_title, WidgetConstants.TEXT_PACKAGE_GETTING_CLOSER);
        }
    }

    /**
     * Draws the first package in the given state and returns it, or null when there is none.
     */
    public WidgetResultBean.PackageItemInfo setPkgInfo(Context context, RemoteViews views, WidgetResultBean bean, int widgetId, String className, AppWidgetManager appWidgetManager, WidgetStatus status) {
        WidgetResultBean.PackageInfo packageInfo = bean == null ? null : bean.getPackageInfo();
        if (views == null || packageInfo == null || packageInfo.getPackageItemInfoList() == null || packageInfo.getPackageItemInfoList().isEmpty()) {
            return null;
        }
        WidgetResultBean.PackageItemInfo item = packageInfo.getPackageItemInfoList().get(0);
        if (item == null) {
            return null;
        }
        if (status == WidgetStatus.AGENT) {
            views.setTextViewText(R.id.tv_widget_title, WidgetConstants.TEXT_AWAITING_PICKUP + " " + WidgetConstants.TEXT_TOTAL + packageInfo.getAgentSignPackNum());
            views.setTextViewText(R.id.tv_widget_sub_title, WidgetConstants.TEXT_REMEMBER_TO_PICK_UP);
        } else {
            views.setTextViewText(R.id.tv_widget_title, WidgetConstants.TEXT_ON_THE_WAY);
            views.setTextViewText(R.id.tv_widget_sub_title, String.format(WidgetConstants.TEXT_PACKAGES_ON_THE_WAY_FORMAT, countInTransit(bean)));
        }
        views.setTextViewText(R.id.tv_widget_pkg_name, nonNull(item.getGoodsName()));
        views.setTextViewText(R.id.tv_widget_pkg_desc, TextUtils.isEmpty(item.getLogisticsDesc()) ? WidgetConstants.TEXT_NO_LOGISTICS_INFO : item.getLogisticsDesc());
        setNetImage(views, R.id.iv_pkg_img, item.getItemUrl(), widgetId, appWidgetManager, true, R.drawable.new_small_icon_widget_pkg_holder);
        Bundle ut = buildUtBundle(WidgetConstants.WIDGET_PUSH_LOGISTIC);
        ut.putString(EXTRA_MAIL_NO, item.getMailNo());
        setClickEvent(views, widgetId, isLogisticsUpdated(item) ? getClickNewSmallAction() : getClickRouterAction(), context, className, R.id.tv_widget_pkg_name, buildLogisticUrl(item), ut);
        return item;
    }

    /**
     * How many actions a package offers: showing its pickup code and fetching it.
     */
    public int countPkgActions(WidgetResultBean.PackageItemInfo item) {
        if (item == null) {
            return 0;
        }
        int count = item.getHasAuthCode() ? 1 : 0;
        if (!TextUtils.isEmpty(item.getFetchType()) || !TextUtils.isEmpty(item.getFetchUrl())) {
            count++;
        }
        return count;
    }

    /**
     * The pickup-code action: (kind, route, label).
     */
    public Triple<String, String, String> buildPickupAction(WidgetResultBean.PackageItemInfo item) {
        String name = TextUtils.isEmpty(item.getAuthCodeName()) ? WidgetConstants.TEXT_VIEW_PICKUP_CODE : item.getAuthCodeName();
        String path = TextUtils.isEmpty(item.getAuthCodeUrl()) ? "guoguo://go/pickup_page_native" : item.getAuthCodeUrl();
        return new Triple<String, String, String>("authCode", path, name);
    }

    /**
     * The fetch action: (kind, route, label); the label follows the fetch type when the data
     * names none.
     */
    public Triple<String, String, String> buildFetchAction(WidgetResultBean.PackageItemInfo item) {
        String name = item.getFetchName();
        if (TextUtils.isEmpty(name)) {
            name = isScanFetch(item) ? WidgetConstants.TEXT_SCAN_TO_PICKUP : WidgetConstants.TEXT_ONE_TAP_PICKUP;
        }
        String path = TextUtils.isEmpty(item.getFetchUrl()) ? buildLogisticUrl(item) : item.getFetchUrl();
        return new Triple<String, String, String>(nonNull(item.getFetchType()), path, name);
    }

    public String getFetchUtKey(WidgetResultBean.PackageItemInfo item) {
        return isScanFetch(item) ? WidgetConstants.WIDGET_PUSH_SCAN : WidgetConstants.WIDGET_FETCH_PACK_H5;
    }

    private boolean isScanFetch(WidgetResultBean.PackageItemInfo item) {
        return item != null && "SCAN".equalsIgnoreCase(item.getFetchType());
    }

    public int getActionIconRes(String actionName) {
        if (WidgetConstants.TEXT_SEE_PICKUP_CODE.equals(actionName) || WidgetConstants.TEXT_VIEW_PICKUP_CODE.equals(actionName)) {
            return R.drawable.icon_widget_action_code;
        }
        if (WidgetConstants.TEXT_SCAN_TO_PICKUP.equals(actionName)) {
            return R.drawable.icon_widget_action_scan;
        }
        return R.drawable.icon_widget_action_pickup;
    }

    public void setActionAttr(Context context, String className, RemoteViews views, int widgetId, String firstAction, String secondAction, Bundle firstUt, Bundle secondUt, String firstName, String secondName, String firstPath, String secondPath, int firstIcon) {
        setActionAttr(context, className, views, widgetId, firstAction, secondAction, firstUt, secondUt, firstName, secondName, firstPath, secondPath, firstIcon, 0);
    }

    /**
     * Fills the action buttons: the first always, the second only when it has a label; a button
     * without one is hidden.
     */
    public void setActionAttr(Context context, String className, RemoteViews views, int widgetId, String firstAction, String secondAction, Bundle firstUt, Bundle secondUt, String firstName, String secondName, String firstPath, String secondPath, int firstIcon, int secondIcon) {
        if (views == null) {
            return;
        }
        views.setViewVisibility(R.id.ll_widget_action_one, android.view.View.VISIBLE);
        views.setTextViewText(R.id.tv_widget_action_one, nonNull(firstName));
        views.setImageViewResource(R.id.iv_widget_action_one, firstIcon);
        setClickEvent(views, widgetId, firstAction, context, className, R.id.ll_widget_action_one, firstPath, firstUt);
        if (TextUtils.isEmpty(secondName) || secondAction == null) {
            views.setViewVisibility(R.id.ll_widget_action_two, android.view.View.GONE);
            return;
        }
        views.setViewVisibility(R.id.ll_widget_action_two, android.view.View.VISIBLE);
        views.setTextViewText(R.id.tv_widget_action_two, secondName);
        views.setImageViewResource(R.id.iv_widget_action_two, secondIcon);
        setClickEvent(views, widgetId, secondAction, context, className, R.id.ll_widget_action_two, secondPath, secondUt);
    }

    /**
     * The operation slot shown when no package needs the space: its picture, texts and link.
     */
    public void setAdInfo(Context context, WidgetSize widgetSize, RemoteViews views, WidgetResultBean bean, int widgetId, String className, AppWidgetManager appWidgetManager) {
        WidgetResultBean.AdSpiInfo adInfo = bean == null ? null : bean.getAdSpiInfo();
        if (views == null || adInfo == null || TextUtils.isEmpty(adInfo.getPicUrl())) {
            return;
        }
        views.setTextViewText(R.id.tv_widget_ad_title, nonNull(adInfo.getTitle()));
        setNetImage(views, R.id.iv_widget_ad_pic, adInfo.getPicUrl(), widgetId, appWidgetManager, true, R.drawable.widget_default_pic);
        if (!TextUtils.isEmpty(adInfo.getLinkUrl())) {
            setClickEvent(views, widgetId, getClickRouterAction(), context, className, R.id.iv_widget_ad_pic, adInfo.getLinkUrl(), buildUtBundle(WidgetConstants.WIDGET_AD_PIC));
        }
    }

    /**
     * The task view: how many credits wait, and a click on clickViewId to collect them.
     */
    public void setTaskInfo(Context context, RemoteViews views, WidgetResultBean bean, int widgetId, String className, int clickViewId, AppWidgetManager appWidgetManager) {
        if (views == null || bean == null) {
            return;
        }
        WidgetResultBean.AdSpiInfo adInfo = bean.getAdSpiInfo();
        views.setTextViewText(R.id.tv_widget_title, adInfo != null && !TextUtils.isEmpty(adInfo.getTitle()) ? adInfo.getTitle() : String.valueOf(bean.getTaskCount()));
        views.setTextViewText(R.id.tv_widget_sub_title, adInfo != null && !TextUtils.isEmpty(adInfo.getButtonText()) ? adInfo.getButtonText() : WidgetConstants.TEXT_GO_COLLECT);
        String url = adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl()) ? adInfo.getLinkUrl() : "guoguo://go/home_page";
        setClickEvent(views, widgetId, getClickRouterAction(), context, className, clickViewId, url, buildUtBundle(WidgetConstants.WIDGET_PUSH_TASK));
    }

    /**
     * The logged-out view: a login prompt that opens the app.
     */
    public void updateToLoginView(Context context, AppWidgetManager appWidgetManager, int widgetId, int layoutId, int clickViewId, int loginViewId, String className, int bgRes, String bgUrl, Bundle ut) {
        if (context == null) {
            return;
        }
        RemoteViews views = new RemoteViews(getPkgName(), layoutId);
        views.setImageViewResource(R.id.iv_bg, bgRes);
        views.setTextViewText(R.id.tv_widget_title, WidgetConstants.TEXT_PLEASE_LOGIN);
        views.setTextViewText(R.id.tv_widget_sub_title, WidgetConstants.TEXT_LOGIN_TO_TRACK);
        Bundle clickUt = ut != null ? ut : buildUtBundle(WidgetConstants.WIDGET_PUSH_LOGIN);
        setClickEvent(views, widgetId, getClickAction(), context, className, clickViewId, "guoguo://go/home_page", clickUt);
        if (loginViewId != clickViewId) {
            setClickEvent(views, widgetId, getClickAction(), context, className, loginViewId, "guoguo://go/home_page", clickUt);
        }
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    public void updateSmallWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, int layoutId, int clickViewId, int loginViewId, String className, int bgRes, String bgUrl, Bundle ut) {
        updateToLoginView(context, appWidgetManager, widgetId, layoutId, clickViewId, loginViewId, className, bgRes, bgUrl, ut);
    }

    public void updateWidgetLayout(Context context, AppWidgetManager appWidgetManager, int widgetId, int layoutId) {
        if (appWidgetManager == null) {
            return;
        }
        appWidgetManager.updateAppWidget(widgetId, new RemoteViews(getPkgName(), layoutId));
    }

    /**
     * Shows the placeholder, then the image of url once the image loader has it.
     */
    public void setNetImage(RemoteViews views, int viewId, String url, int widgetId, AppWidgetManager appWidgetManager, boolean round, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            postBitmapUpdate(views, viewId, placeholderRes, appWidgetManager, widgetId);
            return;
        }
        views.setImageViewResource(viewId, placeholderRes);
        try {
            ImageLoaderSupport.getInstance().loadImage(url, new LogisticsBitmapCallback(url, views, viewId, appWidgetManager, widgetId));
        } catch (Exception e) {
            MilavanLog.e(TAG, "load widget image error: " + e.getMessage());
        }
    }

    public void postBitmapUpdate(RemoteViews views, int viewId, int resId, AppWidgetManager appWidgetManager, int widgetId) {
        UIThreadUtil.runOnUiThread(new ImageUpdater(views, viewId, resId, appWidgetManager, widgetId));
    }

    /**
     * True when the package's logistics changed after it was last opened from the widget.
     */
    public boolean isLogisticsUpdated(WidgetResultBean.PackageItemInfo item) {
        if (item == null || TextUtils.isEmpty(item.getMailNo())) {
            return false;
        }
        long seen = SimpleSP.getInstance().getLongStorage(SEEN_TIME_KEY_PREFIX + item.getMailNo(), 0L);
        return item.getLogisticsTime() > seen;
    }

    /**
     * Packages not yet waiting at a station.
     */
    public int countInTransit(WidgetResultBean bean) {
        if (bean == null || bean.getPackageInfo() == null || bean.getPackageInfo().getPackageItemInfoList() == null) {
            return 0;
        }
        int count = 0;
        for (WidgetResultBean.PackageItemInfo item : bean.getPackageInfo().getPackageItemInfoList()) {
            if (item != null && item.getLogisticsStatus() != LOGISTICS_STATUS_AGENT) {
                count++;
            }
        }
        return count;
    }

    public String buildLogisticUrl(WidgetResultBean.PackageItemInfo item) {
        return "guoguo://go/logistic?mailNo=" + nonNull(item.getMailNo()) + "&cpCode=" + nonNull(item.getCpCode()) + "&orderCode=" + nonNull(item.getOrderCode());
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
