/*
 * Builds the home screen's top bar: a search field that opens the package query page, a message
 * box icon with a red dot, and an optional banner placed inside the search field. The constructor
 * subscribes this view to home events as a RefreshListener, inflates the layout and applies
 * default styling. setTopBarViewUI later replaces icons, texts, colors and backgrounds from a JSON
 * theme string. setExpressNo and resetQueryView switch the search field between its plain label
 * and a shortcut showing a tracking number, which the next tap passes on. dispatchTouchEvent dims
 * the message icon for as long as a press that started on it lasts.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.theme.model.TopBarConfig;
import com.milavan.wireless.homepage.presentation.view.activity.HomepageActivity;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ThemeUtils;
import com.milavan.wireless.utils.ViewUtil;

import unnamed.AgooMessageTracker;
import unnamed.AppResources3;
import unnamed.BannerViewProvider;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import unnamed.HomeEventSubscriber;
import unnamed.LogProxy;
import unnamed.LoginManager2;
import unnamed.LoginResultListener;
import unnamed.RefreshListener;

public class HomepageTitleView extends RelativeLayout implements View.OnClickListener, RefreshListener {
    private final String TAG = HomepageTitleView.class.getSimpleName();
    /**
     * Alpha factor for the pressed message icon: 0.3f * 255 = 76.5, which the int cast in
     * dispatchTouchEvent truncates to 76.
     */
    private static final float pressedAlpha = 0.3f;
    private Context mContext;
    /**
     * Tracking number shown in the shortcut. A tap on the search field sends it as bundle_mailno,
     * and resetQueryView sets it back to null.
     */
    private String expressNo;

    private RelativeLayout headerRightLayout;
    private RelativeLayout queryExpressLayout;
    private ImageView headerRightIcon;
    private ImageView messageRedPoint;
    private TextView queryExpressText, shortcutContentText, shortcutTipsText;
    private View bannerView;
    /**
     * Read only by setTopBarLayoutBackground, so a new value takes effect on the next
     * setTopBarViewUI call; the call made in the constructor always sees false.
     */
    private boolean needFillActionBar;

    private View headerDivider;
    /**
     * True from an ACTION_DOWN inside the message icon's area until the next ACTION_UP or
     * ACTION_CANCEL, so only such a press restores the icon's alpha.
     */
    private boolean isIconPressed;

    public HomepageTitleView(Context context) {
        this(context, null);
    }

    public HomepageTitleView(Context context, AttributeSet attrset) {
        this(context, attrset, 0);
    }

    /**
     * The event subscription is made here before initView, onDetachedFromWindow releases it and
     * onAttachedToWindow makes it again.
     * Callbacks can therefore only find the child views once initView has run.
     */
    public HomepageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initEventBus();
        initView();
    }

    /**
     * Created once in the constructor; registration is repeated on every attach and dropped on
     * every detach.
     */
    private HomeEventSubscriber eventBusHelper;

    private void initEventBus() {
        eventBusHelper = new HomeEventSubscriber();
        eventBusHelper.setListener(this);
        eventBusHelper.registeEventBus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so a view taken off the window and
        // attached again resumes receiving events.
        eventBusHelper.registeEventBus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBusHelper.unregisterEventBus();
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view and
     * findViewById on this finds them. Both clickable areas share onClick, which tells them apart
     * by id.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(AppResources3.LayoutRes.homepage_top_title_layout, this, true);
        queryExpressLayout = (RelativeLayout) findViewById(AppResources3.IdRes.home_title_query_express_layout);
        queryExpressText = (TextView) findViewById(AppResources3.IdRes.home_title_query_express_tv);
        headerRightLayout = (RelativeLayout) findViewById(AppResources3.IdRes.header_right_layout);
        headerRightLayout.setOnClickListener(this);
        headerRightIcon = (ImageView) findViewById(AppResources3.IdRes.header_right_icon);
        messageRedPoint = (ImageView) findViewById(AppResources3.IdRes.message_redpoint_img);
        shortcutContentText = (TextView) findViewById(AppResources3.IdRes.home_title_shortcut_content_textview);
        shortcutTipsText = (TextView) findViewById(AppResources3.IdRes.home_title_shortcut_tips_textview);
        headerDivider = findViewById(AppResources3.IdRes.header_divider_view);
        queryExpressLayout.setOnClickListener(this);
        // These two steps must follow the lookups above. addBannerView adds into
        // queryExpressLayout, and setTopBarViewUI writes to the icon, both text views and the
        // search layout; passing null applies the default resources.
        addBannerView();
        setTopBarViewUI(null);
    }

    /**
     * Brings back the plain search label and clears expressNo, so the next tap opens the query
     * page without a tracking number.
     */
    public void resetQueryView() {
        queryExpressText.setVisibility(View.VISIBLE);
        shortcutContentText.setVisibility(View.GONE);
        shortcutTipsText.setVisibility(View.GONE);
        expressNo = null;
    }

    public void setExpressNo(String expressNo) {
        // A null or empty number is ignored, and the current state, shortcut or plain label, is
        // kept.
        if (!TextUtils.isEmpty(expressNo)) {
            this.expressNo = expressNo;
            queryExpressText.setVisibility(View.GONE);
            shortcutContentText.setVisibility(View.VISIBLE);
            shortcutTipsText.setVisibility(View.VISIBLE);
            shortcutContentText.setText(expressNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing but log a warning unless the view was created with an Activity context.
        if (mContext instanceof Activity) {
            int id = v.getId();
            if (id == AppResources3.IdRes.home_title_query_express_layout) {// 查快递
                MilavanStatistics.ctrlClick("search");
                MilavanStatistics.updateSpmUrl("a312p.7906039.top.3");
                Bundle bundle = new Bundle();
                // expressNo is null here whenever no shortcut is pending.
                bundle.putString("bundle_mailno", expressNo);
                Router.from(mContext)
                        .withExtras(bundle)
                        .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .toUri("guoguo://go/query_package_pro");

                // A pending shortcut is used up by one tap: the reset hides it and clears
                // expressNo. The text can also be just the label written by setTopBarViewUI, and
                // in that case the reset only re-applies the plain state.
                if (!TextUtils.isEmpty(shortcutContentText.getText())) {
                    resetQueryView();
                }
            } else if (id == AppResources3.IdRes.header_right_layout) {
                openMessageBox();
            }
        } else {
            LogProxy.warn(TAG, "the context should instance Activity");
        }
    }

    /**
     * Clears the new-message flag first, whether or not the box ends up opening. When the user is
     * logged out, the same three steps as the logged-in branch run only from onLoginOK.
     */
    private void openMessageBox() {
        MilavanStatistics.updateSpmUrl("a312p.7906039.top.2");

        MilavanStatistics.ctrlClick("message");

        MessageBoxRedDotUtil.markNewMessage(false);
        if (!RuntimeUtils.isLogin()) {
            // The listener is registered before RuntimeUtils.login() starts the login flow.
            LoginManager2.getInstance().addLoginResultListener(new LoginResultListener() {
                @Override
                public void onLoginOK(LoginManager2 register) {
                    Router.from(mContext).toUri("guoguo://go/messagebox");
                    MessageBoxRedDotUtil.markNewMessage(false);
                    AgooMessageTracker.getInstance().onMessageBoxOpened(mContext);
                }
            });
            RuntimeUtils.login();
        } else {
            Router.from(mContext).toUri("guoguo://go/messagebox");
            MessageBoxRedDotUtil.markNewMessage(false);
            AgooMessageTracker.getInstance().onMessageBoxOpened(mContext);
        }
    }


    /**
     * The provider may return null, or a view that already has a parent; in both cases nothing is
     * added, because addView throws for a child that already has a parent. After addView,
     * RelativeLayout has made the banner's params RelativeLayout.LayoutParams, so the cast holds
     * and the rule pins the banner to the right edge.
     */
    private void addBannerView() {
        bannerView = BannerViewProvider.getInstance().createBannerView(mContext);
        if (null != bannerView && null == bannerView.getParent()) {
            queryExpressLayout.addView(bannerView);
            ((RelativeLayout.LayoutParams) bannerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            // The flag is written only when a banner was actually added.
            saveTestFlag();
        }
    }


    /**
     * Stores the string 1 under key ggtest in the private preferences file postman. apply updates
     * the in-memory values at once and writes to disk in the background.
     */
    public void saveTestFlag() {
        SharedPreferences sp = mContext.getSharedPreferences("postman", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("ggtest", "1");
        e.apply();
    }

    /**
     * Drives the message red dot: true shows it, false hides it. The null check covers a call
     * arriving before initView has assigned messageRedPoint.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        if (messageRedPoint != null) {
            if (isRefresh) {
                messageRedPoint.setVisibility(View.VISIBLE);
            } else {
                messageRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Syncs the dot with MessageBoxRedDotUtil's new-message flag. openMessageBox clears that flag
     * but does not hide the dot, so the dot goes away on the next call here.
     */
    public void refreshRedDot() {
        if (MessageBoxRedDotUtil.newMessage()) {
            setRefreshing(true);
        } else {
            setRefreshing(false);
        }
    }


    /**
     * 根据主题配置设置顶部栏，为空时使用默认样式
     */
    public void setTopBarViewUI(String topbarConfigString) {
        // Defaults come from resources. Each non-empty field of the parsed config then overrides
        // one of them, and a missing or empty field keeps its default.
        Drawable title_right_icon = getResources().getDrawable(AppResources3.DrawableRes.message_box_icon);
        Drawable iconLeft_background = getResources().getDrawable(AppResources3.DrawableRes.homepage_top_search_background);
        Drawable iconLeft = getResources().getDrawable(AppResources3.DrawableRes.search_icon);
        String editViewText = mContext.getString(AppResources3.IndexStrings.home_title_query_express);
        int editViewTextColor = getResources().getColor(AppResources3.ColorRes.blue19);
        TopBarConfig topBarConfig = null;

        if (!TextUtils.isEmpty(topbarConfigString)) {
            // A null parse result leaves every default in place and gives
            // setTopBarLayoutBackground a null config.
            topBarConfig = JSON.parseObject(topbarConfigString, TopBarConfig.class);
            if (topBarConfig != null) {
                if (!TextUtils.isEmpty(topBarConfig.getTopBarRightIcon())) {
                    title_right_icon = ThemeUtils.getDrawable(topBarConfig.getTopBarRightIcon());
                }

                if (!TextUtils.isEmpty(topBarConfig.getSearchLeftIcon())) {
                    iconLeft = ThemeUtils.getDrawable(topBarConfig.getSearchLeftIcon());
                }

                if (!TextUtils.isEmpty(topBarConfig.getSearchText())) {
                    editViewText = topBarConfig.getSearchText();
                }

                if (!TextUtils.isEmpty(topBarConfig.getSearchTextColor())) {
                    // Color.parseColor throws IllegalArgumentException for an unknown color
                    // string. Nothing here catches it, so the rest of the styling is skipped.
                    editViewTextColor = Color.parseColor(topBarConfig.getSearchTextColor());
                }

                if (!TextUtils.isEmpty(topBarConfig.getSearchBackground())) {
                    iconLeft_background = ThemeUtils.getDrawable(topBarConfig.getSearchBackground());
                }
            }
        }

        // The bar background is chosen separately from the same config.
        setTopBarLayoutBackground(topBarConfig);
        headerRightIcon.setImageDrawable(title_right_icon);


        if (iconLeft != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are first set to
            // its minimum size; without bounds the icon would not show.
            iconLeft.setBounds(0, 0, iconLeft.getMinimumWidth(), iconLeft.getMinimumHeight());
        }
        queryExpressText.setCompoundDrawables(iconLeft, null, null, null);
        queryExpressText.setText(editViewText);
        queryExpressText.setTextColor(editViewTextColor);
        // The shortcut view gets the same icon, label and color; setExpressNo later replaces its
        // text with the tracking number.
        shortcutContentText.setCompoundDrawables(iconLeft, null, null, null);
        shortcutContentText.setText(editViewText);
        shortcutContentText.setTextColor(editViewTextColor);
        queryExpressLayout.setBackgroundDrawable(iconLeft_background);
    }

    /**
     * Returns a color resource id; setTopBarLayoutBackground loads it with getDrawable, which
     * yields a plain color drawable.
     */
    public int getTopBarDefaultColor() {
        return AppResources3.ColorRes.white;
    }

    /**
     * Picks between two backgrounds, one for when the bar fills the action bar area and one for
     * when it does not; both default to getTopBarDefaultColor. For example, on API 18 with
     * needFillActionBar true, the no-toolbar background is used.
     */
    private void setTopBarLayoutBackground(TopBarConfig topBarConfig) {
        Drawable home_top_layout_backgroundBar = getResources().getDrawable(getTopBarDefaultColor());
        Drawable home_top_layout_backgroundNoBar = getResources().getDrawable(getTopBarDefaultColor());
        if (topBarConfig != null) {
            if (!TextUtils.isEmpty(topBarConfig.getTopBarBackGroundWithToolBar())) {
                home_top_layout_backgroundBar = ThemeUtils.getDrawable(topBarConfig.getTopBarBackGroundWithToolBar());
                // The status bar tint changes only when a with-toolbar background is configured.
                // If the context is not a HomepageActivity, the cast throws and the error is
                // logged, and the background is still applied below.
                try {
                    ((HomepageActivity) mContext).mSystemBarTintManager.setStatusBarTintResource(AppResources3.ColorRes.translucent);
                } catch (Exception e) {
                    LogProxy.error(TAG, "set system bar error", e);
                }
            }

            if (!TextUtils.isEmpty(topBarConfig.getTopBarBackGroundNoToolBar())) {
                home_top_layout_backgroundNoBar = ThemeUtils.getDrawable(topBarConfig.getTopBarBackGroundNoToolBar());
            }
        }
        if (Build.VERSION.SDK_INT >= 19 && needFillActionBar) {
            setBackgroundDrawable(home_top_layout_backgroundBar);
        } else {
            setBackgroundDrawable(home_top_layout_backgroundNoBar);
        }
    }

    public void setNeedFillActionBar(boolean needFillActionBar) {
        this.needFillActionBar = needFillActionBar;
    }

    /**
     * Runs at dispatch, before any child sees the event, so the message icon dims even though
     * headerRightLayout handles the click. The event is always passed on to super unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The hit test compares raw screen coordinates with the on-screen area of
                // headerRightLayout, as computed by ViewUtil.calcViewScreenLocation.
                if (ViewUtil.calcViewScreenLocation(headerRightLayout).contains(ev.getRawX(), ev.getRawY())) {
                    if (headerRightIcon.getDrawable() != null) {
                        headerRightIcon.getDrawable().setAlpha((int)(HomepageTitleView.pressedAlpha * 255));
                    }
                    isIconPressed = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only ACTION_UP or ACTION_CANCEL restores full opacity, and only after a press that
                // started on the icon.
                if (isIconPressed) {
                    if (headerRightIcon.getDrawable() != null) {
                        headerRightIcon.getDrawable().setAlpha(255);
                    }
                    isIconPressed = false;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * divider.
     */
    public void setHeaderDivider(int visibility) {
        headerDivider.setVisibility(visibility);
    }
}
