package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.frame.pub.PubIndexBadge;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;

import java.util.List;
import java.util.Map;

import unnamed.ContainerPage;
import unnamed.DeviceUtil;
import unnamed.DrawerComponent;
import unnamed.LoadingComponent;
import unnamed.NavBar;
import unnamed.NavBarStyle;
import unnamed.StylableNavBar;
import unnamed.SubTitleComponent;

/**
 * The title bar of a mini-app page: back, title and close, coloured as the page's window says.
 * The page sets it up with its app and window, then loads it; its parts (the bar itself, for its
 * loading indicator, subtitle and style, its child views, such as the index badge that an app in the
 * public-area frame shows, and its drawer and menu shown over the page) are found by type.
 */
public class WMLNavBar extends FrameLayout implements NavBar, LoadingComponent, SubTitleComponent,
        NavBarStyle, StylableNavBar {

    private final TextView mBackView;
    private final TextView mTitleView;
    private final TextView mCloseView;
    private TextView mRightView;
    private TextView mSubTitleView;
    private ProgressBar mLoadingView;
    private PubIndexBadge mIndexBadge;
    private Drawer mDrawer;
    private final Menu mMenu;

    private AppInfoModel mAppInfo;
    private AppConfigModel.WindowModel mWindow;
    private WMLPageModel mPageModel;
    private View mContentView;
    private FrameType.Type mFrameType;
    private String mLogo;

    public WMLNavBar(Context context) {
        this(context, null);
    }

    public WMLNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackView = addItem(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = addItem(context, "", Gravity.CENTER);
        mCloseView = addItem(context, "关闭", Gravity.END | Gravity.CENTER_VERTICAL);
        mMenu = new Menu();
    }

    private TextView addItem(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** Keeps what the page shows; loadData puts it on the bar. */
    public void setUp(AppInfoModel appInfo, AppConfigModel.WindowModel window, WMLPageModel pageModel, View contentView) {
        mAppInfo = appInfo;
        mWindow = window;
        mPageModel = pageModel;
        mContentView = contentView;
    }

    /**
     * As the container's loading view: shown over the page container until the app's first page
     * is ready, with the app's name and logo; the frame type is the app's frame.
     */
    public void setUp(FrameType.Type frameType, View contentView) {
        mFrameType = frameType;
        mContentView = contentView;
        setBackgroundColor(Color.WHITE);
    }

    /** The title shown; an empty one keeps the title there is. */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    /** The address of the logo shown beside the title; an empty one keeps the logo there is. */
    public void setLogo(String logo) {
        if (!TextUtils.isEmpty(logo)) {
            mLogo = logo;
        }
    }

    /**
     * The window's title, else the app's name; the window's bar colour, light or dark text as its
     * text style says. A hidden bar shows nothing; a translucent one lies over the page's content.
     */
    public void loadData() {
        String title = mWindow != null ? mWindow.defaultTitle : null;
        if (TextUtils.isEmpty(title) && mAppInfo != null && mAppInfo.appInfo != null) {
            title = mAppInfo.appInfo.appName;
        }
        mTitleView.setText(title);
        if (mIndexBadge == null && mAppInfo != null && mAppInfo.appInfo != null
                && "pubArea".equals(mAppInfo.appInfo.frameTempType)) {
            mIndexBadge = new PubIndexBadge(getContext());
            mIndexBadge.setData(mAppInfo.appInfo.appLogo, mAppInfo.appInfo.appName);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL);
            params.leftMargin = DeviceUtil.dip2px(getContext(), 48);
            addView(mIndexBadge, params);
        }
        if (mDrawer == null && mAppInfo != null && mAppInfo.appInfo != null && mAppInfo.appInfo.drawerEnable) {
            mDrawer = new Drawer();
        }
        if (mWindow == null) {
            return;
        }
        setVisibility(mWindow.showNavigationBar ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(mWindow.titleBarColor)) {
            setBackgroundColor(DeviceUtil.parseColor(mWindow.titleBarColor));
        }
        int textColor = "light".equals(mWindow.navigationBarTextStyle) ? Color.WHITE : Color.BLACK;
        mBackView.setTextColor(textColor);
        mTitleView.setTextColor(textColor);
        mCloseView.setTextColor(textColor);
        if (mContentView != null && mWindow.showNavigationBar && !mWindow.translucent) {
            mContentView.setPadding(mContentView.getPaddingLeft(), getBarHeight(),
                    mContentView.getPaddingRight(), mContentView.getPaddingBottom());
        }
    }

    /** The left item: a text (or an icon's address, shown as its text) in place of back, with what a click does. */
    public void setLeftItem(String text, View.OnClickListener listener) {
        mBackView.setText(text);
        mBackView.setOnClickListener(listener);
    }

    /** The right item beside close: a text (or an icon's address, shown as its text), with what a click does. */
    public void setRightItem(String text, View.OnClickListener listener) {
        if (mRightView == null) {
            mRightView = new TextView(getContext());
            mRightView.setGravity(Gravity.CENTER);
            mRightView.setTextColor(mTitleView.getCurrentTextColor());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
            params.rightMargin = DeviceUtil.dip2px(getContext(), 48);
            addView(mRightView, params);
        }
        mRightView.setText(text);
        mRightView.setOnClickListener(listener);
    }

    /** A small turning indicator left of the right item, until hideLoading. */
    @Override
    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            mLoadingView.setIndeterminate(true);
            int size = DeviceUtil.dip2px(getContext(), 20);
            LayoutParams params = new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
            params.rightMargin = DeviceUtil.dip2px(getContext(), 96);
            addView(mLoadingView, params);
        }
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /** A line under the title with the text; no text hides it. */
    @Override
    public void setSubTitle(String text, String icon) {
        if (mSubTitleView == null) {
            mSubTitleView = new TextView(getContext());
            mSubTitleView.setGravity(Gravity.CENTER);
            mSubTitleView.setTextSize(10);
            mSubTitleView.setTextColor(mTitleView.getCurrentTextColor());
            addView(mSubTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        }
        mSubTitleView.setText(text);
        mSubTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The colour of the bar's words: "light" white, "dark" black; false for another style. */
    public boolean setTextStyle(String style) {
        if (!"light".equals(style) && !"dark".equals(style)) {
            return false;
        }
        int textColor = "light".equals(style) ? Color.WHITE : Color.BLACK;
        mBackView.setTextColor(textColor);
        mTitleView.setTextColor(textColor);
        mCloseView.setTextColor(textColor);
        if (mRightView != null) {
            mRightView.setTextColor(textColor);
        }
        return true;
    }

    /** The style the page favours for its bar: "light" or "dark" words, as setTextStyle. */
    @Override
    public void setStyle(String style) {
        setTextStyle(style);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    /** The bar's parts follow the page's life; it has none that do so yet. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public int getBarHeight() {
        int height = getHeight();
        return height > 0 ? height : DeviceUtil.dip2px(getContext(), 48);
    }

    /**
     * The part of the bar of that type: the bar itself, one of its child views, its drawer (when the
     * app's info enables one) or its menu; null when it has none.
     */
    @Override
    public <T> T getComponent(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        if (type.isInstance(mDrawer)) {
            return type.cast(mDrawer);
        }
        if (type.isInstance(mMenu)) {
            return type.cast(mMenu);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return type.cast(getChildAt(i));
            }
        }
        return null;
    }

    /** Lines of words over the page, from what the page keeps for its bar. */
    private class ListPopup extends PopupWindow {

        ListPopup(int width, int height) {
            super(new LinearLayout(WMLNavBar.this.getContext()), width, height);
            ((LinearLayout) getContentView()).setOrientation(LinearLayout.VERTICAL);
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            setOutsideTouchable(true);
        }

        /** A line for each entry of the list under key: the entry's field when given, else the entry. */
        void fill(Map<String, Object> info, String key, String field) {
            LinearLayout lines = (LinearLayout) getContentView();
            lines.removeAllViews();
            Object list = info != null ? info.get(key) : null;
            if (!(list instanceof List)) {
                return;
            }
            for (Object entry : (List<?>) list) {
                TextView line = new TextView(WMLNavBar.this.getContext());
                line.setTextColor(Color.BLACK);
                line.setText(String.valueOf(field != null && entry instanceof Map ? ((Map<?, ?>) entry).get(field) : entry));
                lines.addView(line);
            }
        }
    }

    private ContainerPage page() {
        return getContext() instanceof ContainerPage ? (ContainerPage) getContext() : null;
    }

    /** The page's drawer ("drawerList" of what it set), down the left of the screen. */
    private class Drawer extends ListPopup implements DrawerComponent {

        Drawer() {
            super(DeviceUtil.dip2px(WMLNavBar.this.getContext(), 240), LayoutParams.MATCH_PARENT);
        }

        @Override
        public void openDrawer() {
            fill(page() != null ? page().getDrawerInfo() : null, "drawerList", null);
            showAtLocation(WMLNavBar.this, Gravity.START | Gravity.TOP, 0, 0);
        }

        @Override
        public void closeDrawer() {
            dismiss();
        }
    }

    /** The page's action sheet (the names of its "menuList" items), under the bar's right end. */
    private class Menu extends ListPopup implements IMenuAction {

        Menu() {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void showMenu() {
            fill(page() != null ? page().getActionSheet() : null, "menuList", "name");
            showAsDropDown(WMLNavBar.this, 0, 0, Gravity.END);
        }

        @Override
        public void hideMenu() {
            dismiss();
        }
    }
}
