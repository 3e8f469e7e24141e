/*
 * Title bar for ITitleBar callers, built on a TRiverTitleView whose buttons depend on whether the
 * hosting activity was opened from a push. The constructor creates the view and then runs
 * initTitleBar, so overrides see mContext and titleView already set. Only the two setTitle
 * overloads and setLogo pass data to the view and return true. getContentView and getAction expose
 * the view. The other setters return false or do nothing, getDivider gives null, and height and
 * timestamp read as 0.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.action.PriBackAction;
import com.alibaba.triver.kit.widget.action.PriCloseAction;
import com.alibaba.triver.kit.widget.action.PriCloseMoreAction;
import com.alibaba.triver.kit.widget.action.PriLoadingAction;

import java.util.Map;

public class PriLoadingTitleBar implements ITitleBar {
    protected Context mContext;

    protected TRiverTitleView titleView;

    public PriLoadingTitleBar(Context context) {
        mContext = context;
        titleView = new TRiverTitleView(mContext);

        // This runs inside the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        initTitleBar();
    }

    protected void initTitleBar() {
        // A push launch gets a back button on the left and a close-more button on the right, which
        // is given the title view. Any other launch gets only a close button. The loading action
        // is added in both cases.
        if (isLaunchedByPush()) {
            titleView.addLeftAction(new PriBackAction());
            titleView.addRightAction(new PriCloseMoreAction(titleView));
        } else {
            titleView.addRightAction(new PriCloseAction());
        }
        titleView.addAction(new PriLoadingAction());
    }

    // The launching intent marks pages opened by a push with "_wml_push_in"
    private boolean isLaunchedByPush() {
        // A non-Activity context has no launching intent, so it counts as not opened by a push.
        if (mContext instanceof Activity) {
            return ((Activity) mContext).getIntent().getBooleanExtra("_wml_push_in", false);
        }
        return false;
    }

    @Override
    public boolean setOptions(String s, Map<String, Object> map) {
        // Options are not applied; false tells the caller nothing changed.
        return false;
    }

    @Override
    public boolean setRightButtonText(String s, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftButtonText(String s, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean showWithAnimation(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean hideWithAnimation(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public void setStatusBarStyle(String s) {

    }

    @Override
    public void setTheme(String s) {

    }

    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {

    }

    @Override
    public boolean setTransparent(boolean b) {
        return false;
    }

    @Override
    public View getDivider() {
        return null;
    }

    @Override
    public boolean setTitle(String s, String s2, Drawable drawable, String s4) {
        // Only the first argument reaches the view; the subtitle, drawable and last string are
        // ignored.
        titleView.setTitle(s);
        return true;
    }

    @Override
    public boolean setTitle(String s, String s2, String s3, String s4) {
        // As in the other overload, only the first string is used as the title.
        titleView.setTitle(s);
        return true;
    }

    @Override
    public boolean setSubtitle(String subtitle) {
        return false;
    }

    @Override
    public boolean setLogo(String logo) {
        // The logo string goes to the view unchanged.
        titleView.setLogo(logo);
        return true;
    }

    @Override
    public boolean setTitleColor(String color) {
        return false;
    }

    @Override
    public boolean setBackgroundColor(String color) {
        return false;
    }

    @Override
    public boolean setBarAlpha(int i) {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean showHomeButton() {
        return false;
    }

    /**
     * No-op; the only loading element is the PriLoadingAction added in initTitleBar.
     */
    @Override
    public void showTitleLoading() {

    }

    @Override
    public void hideTitleLoading() {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public void attachPage(Page page) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getBarHeight() {
        // Reports zero height whatever the view's measured size.
        return 0;
    }

    @Override
    public View getContentView() {
        // Hosts place this view in their layout; it is the same instance for the bar's whole
        // lifetime.
        return titleView;
    }

    @Override
    public <T> T getAction(Class<T> aClass) {
        // titleView is set in the constructor, so the null branch applies only if a subclass
        // clears it. Otherwise the lookup goes to the view, where the actions added in
        // initTitleBar live.
        if (titleView != null) {
            return titleView.getAction(aClass);
        }
        return null;
    }

    @Override
    public boolean setLeftButtonIcon(String s, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButtonIcon(String s, View.OnClickListener onClickListener) {
        return false;
    }
}
