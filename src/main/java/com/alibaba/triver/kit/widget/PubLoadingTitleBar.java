/*
 * Implements the ITitleBar contract with a TRiverTitleView that carries a back action on the left,
 * a more action on the right and a loading action. Title, logo, height, content view, show, hide,
 * destroy and action lookup are forwarded to that view. Button, icon, color, bar-visibility and
 * position requests return false or do nothing, and showLoading and hideLoading are empty. The
 * title view is created and set up in the constructor, before any other method can be called on
 * the bar.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.action.PriLoadingAction;
import com.alibaba.triver.kit.widget.action.PubBackAction;
import com.alibaba.triver.kit.widget.action.PubMoreAction;

import java.util.Map;

public class PubLoadingTitleBar implements ITitleBar {
    /**
     * Created in the constructor. Most forwarding methods use it without a null check; only
     * onDestroy and getAction check for null.
     */
    protected TRiverTitleView titleView;
    protected Context mContext;

    public PubLoadingTitleBar(Context mContext) {
        this.mContext = mContext;
        this.titleView = new TRiverTitleView(this.mContext);
        initTitleBar();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's field
     * initializers and constructor body. The actions are added to titleView in this order: back,
     * more, loading.
     */
    protected void initTitleBar() {
        titleView.addLeftAction(new PubBackAction());
        titleView.addRightAction(new PubMoreAction(titleView));
        titleView.addAction(new PriLoadingAction());
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean setTitleText(String resid, String buttonImage, String typeface, String b2) {
        titleView.setTitle(resid);
        return true;
    }

    @Override
    public boolean setTitleWithDrawable(String title, String linkUrl, Drawable drawable, String target) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean setLogo(String resid) {
        titleView.setLogo(resid);
        return true;
    }

    @Override
    public boolean addCustomAction(String title, Map<String, Object> singleAction) {
        return false;
    }

    @Override
    public boolean addLeftTextButton(String noticeName, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addRightTextButton(String noticeName, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setLeftTextButton(String noticeName, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setRightTextButton(String noticeName, View.OnClickListener listener) {
        return false;
    }

    @Override
    public View getContentView() {
        return titleView.getContentView();
    }

    @Override
    public void onShow() {
        titleView.onShow();
    }

    @Override
    public void onHide() {
        titleView.onHide();
    }

    @Override
    public void onDestroy() {
        if (titleView != null) {
            titleView.onDestroy();
        }
    }

    @Override
    public void attachPage(Page page) {

    }

    @Override
    public boolean addLeftIconButton(Drawable logo, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addRightIconButton(Drawable drawable, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public boolean showHomeButton() {
        return false;
    }

    @Override
    public boolean showBar(NavigatorBarAnimType animType) {
        return false;
    }

    @Override
    public boolean hideBar(NavigatorBarAnimType animType) {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> T getAction(Class<T> featureClass) {
        if (titleView != null) {
            return titleView.getAction(featureClass);
        }
        return null;
    }

    @Override
    public View getDivider() {
        return null;
    }

    @Override
    public void setBarBgColor(String resid) {

    }

    @Override
    public void setTitleTextColor(String resid) {

    }

    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {

    }

    @Override
    public boolean showCloseButton() {
        return false;
    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean showShareButton(boolean showRightShare) {
        return false;
    }

    @Override
    public boolean setLeftIconUrl(String url) {
        return false;
    }

    @Override
    public boolean setRightIconUrl(String url) {
        return false;
    }

    @Override
    public boolean setTitleIcon(String icon) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean setBarPosition(int position) {
        return false;
    }
}
