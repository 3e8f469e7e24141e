/*
 * Gives a loading screen a minimal ITitleBar. It builds its own TRiverTitleView with a close
 * action on the right and a loading action in the bottom row. Only the title text, the content
 * view and action lookup reach that view. Every other ITitleBar method does nothing and returns
 * false, null or 0, so callers cannot change buttons, logo, height, background or visibility
 * through it.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.action.PriCloseAction;
import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;

import java.util.Map;

public class ToolsLoadingTitleBar implements ITitleBar {

    /**
     * Created in the constructor and never replaced, so it is non-null once construction ends;
     * subclasses reach it directly.
     */
    protected TRiverTitleView titleView;
    protected Context mContext;

    public ToolsLoadingTitleBar(Context context) {
        mContext = context;
        this.titleView = new TRiverTitleView(mContext);
        // Runs after titleView exists, since it adds actions to it; a subclass override also runs
        // here, inside this constructor.
        initTitleBar();
    }

    protected void initTitleBar() {
        //加载页关闭按钮
        PriCloseAction closeAction = new PriCloseAction();
        titleView.addRightAction(closeAction);

        ToolsLoadingAction loadingAction = new ToolsLoadingAction();
        // The loading action sits in the bottom row, below the title row that holds the close
        // action.
        titleView.addBottomAction(loadingAction);
    }

    @Override
    public boolean setTitleWithLogoUrl(String title, String desc, String logoUrl, String tag) {
        //只显示名字
        titleView.setTitle(title);
        // desc, logo and tag are ignored, and true is returned whatever the title is.
        return true;
    }

    @Override
    public boolean setTitleWithLogoDrawable(String title, String desc, Drawable logoBitmap, String tag) {
        //只显示名字
        titleView.setTitle(title);
        // As above, the drawable, desc and tag are ignored.
        return true;
    }

    @Override
    public View getContentView() {
        return titleView;
    }

    /**
     * The page is not passed on, so titleView's actions are never bound to a page through this
     * bar.
     */
    @Override
    public void bindPage(Page page) {

    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        // Can only be null after construction if a subclass clears the field.
        if (titleView != null) {
            return titleView.getAction(clazz);
        }
        return null;
    }

    @Override
    public boolean setTitleText(String desc) {
        // Reports false and leaves the view unchanged; the text, button, logo, animation and
        // show/hide methods below do the same.
        return false;
    }

    @Override
    public boolean setSubTitleText(String desc) {
        return false;
    }

    @Override
    public boolean setTitleImageUrl(String desc) {
        return false;
    }

    @Override
    public boolean setLogoUrl(String logo) {
        return false;
    }

    @Override
    public boolean addCustomButton(String name, Map<String, Object> params) {
        return false;
    }

    @Override
    public boolean setLeftButtonUrl(String iconUrl, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftButton(Drawable icon, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButtonUrl(String iconUrl, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButton(Drawable icon, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public void updateDescription(String desc) {

    }

    @Override
    public void updateLogo(String logo) {

    }

    @Override
    public void showDivider() {

    }

    @Override
    public void hideDivider() {

    }

    @Override
    public boolean setAnimated(boolean animated) {
        return false;
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean setLeftButtonText(String desc, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButtonText(String desc, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean showCloseButton() {
        return false;
    }

    @Override
    public boolean ensureBackToHomeAction() {

        return false;
    }

    @Override
    public boolean hideCloseButton() {
        return false;
    }

    @Override
    public View getDivider() {
        return null;
    }

    @Override
    public int getBarHeight() {
        // Reports 0 whatever height titleView really has.
        return 0;
    }

    @Override
    public long getBackgroundColor() {
        return 0;
    }

    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {

    }

    @Override
    public boolean setBarAlpha(int alpha) {
        return false;
    }

    /**
     * Lifecycle calls are not forwarded, so titleView's actions get no onShow, onHide or onDestroy
     * from this bar.
     */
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
    public void reset() {

    }
}
