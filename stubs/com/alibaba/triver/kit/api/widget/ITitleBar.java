/* Stand-in for the mini-app kit's title bar type, the union of what its title bars implement and
 * its callers call: the bar's view and actions, binding to a page, and the bar's settings (title,
 * logo, buttons, colours, visibility). Each bar handles the settings it supports; a setting a bar
 * does not handle answers false (not applied). */
package com.alibaba.triver.kit.api.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;

import java.util.Map;

public interface ITitleBar {
    View getContentView();

    /** The bar's action of that type; null when the bar has none. */
    <T> T getAction(Class<T> type);

    /** Binds the bar to a page (a bar implements one of the three forms). */
    default void setPage(Page page) {
        bindPage(page);
    }

    default void bindPage(Page page) {
        attachPage(page);
    }

    default void attachPage(Page page) {
    }

    /** Shows the app's name (and description, logo, tag) on the bar. */
    default boolean showTitle(String title, String desc, String logo, String tag) {
        return setTitle(title, desc, logo, tag);
    }

    /** Sets the title bar's alpha (0-255); each bar implements one of the forms. */
    default void setAlpha(int alpha) {
        setTitleAlpha(alpha);
    }

    /** Shows an image title given as a drawable. */
    default boolean setTitleImage(String title, String subtitle, Drawable image, String titleType) {
        return setTitle(title, subtitle, image, titleType);
    }

    /** Draws the title in the colour last set. */
    default void refreshTitleColor() {
    }

    default long getTitleBarBgColor() {
        return getBackgroundColor();
    }

    default boolean isTransparentTitle() {
        return isTransparent();
    }

    default boolean showLogo(String logo) {
        return setLogo(logo);
    }

    default boolean setRichTitle(String p0, Map<String, Object> p1) {
        return false;
    }

    default boolean setLeftButtonIcon(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setLeftButtonText(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean hideTitleBar(NavigatorBarAnimType p0) {
        return false;
    }

    default boolean showTitleBar(NavigatorBarAnimType p0) {
        return false;
    }

    default boolean setRightButtonIcon(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightButtonText(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setLeftButtonImage(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightButtonImage(String p0, View.OnClickListener p1) {
        return false;
    }

    default void setTitleBarBgImage(String p0) {
    }

    default void setTitleBarBgDrawable(Drawable p0) {
    }

    default void setTitleBarBgColor(String p0) {
    }

    default void updateTitleBarBackground() {
    }

    default void reset() {
    }

    default int getBarHeight() {
        return 0;
    }

    default boolean setStyle(String p0) {
        return false;
    }

    default boolean setAppInfo(String p0, String p1, String p2, String p3) {
        return false;
    }

    default boolean setAppInfoWithLogo(String p0, String p1, Drawable p2, String p3) {
        return false;
    }

    default long getBackgroundColor() {
        return getContentBgColor();
    }

    default boolean setLogo(String p0) {
        return false;
    }

    default boolean setBottomBorder(String p0) {
        return false;
    }

    default View getDivider() {
        return null;
    }

    default boolean hideBackButton() {
        return false;
    }

    default boolean setGlobalColorStyle(String p0) {
        return false;
    }

    default void onShow() {
    }

    default boolean hideHomeButton() {
        return false;
    }

    default boolean setTransparent(boolean p0) {
        return false;
    }

    default boolean hideMenuButton() {
        return false;
    }

    default boolean setTitleAlpha(int p0) {
        return setTitleBarAlpha(p0);
    }

    default boolean showBackToHome() {
        return false;
    }

    default void onHide() {
    }

    default String getTransparentTitle() {
        return null;
    }

    default boolean isTransparent() {
        return false;
    }

    default void onDestroy() {
    }

    default void addFavorAction() {
    }

    default boolean showHomeButton() {
        return false;
    }

    default boolean showCloseButton() {
        return false;
    }

    default boolean hideCloseButton() {
        return false;
    }

    default boolean setCustomTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setLeftImageButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setCustomImageButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean addMenuItem(String p0, Map<String, Object> p1) {
        return false;
    }

    default boolean showMenuItem(String p0) {
        return false;
    }

    default boolean hideMenuItem(String p0) {
        return false;
    }

    default boolean setLeftTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setCenterTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default long getContentBgColor() {
        return 0;
    }

    default boolean setTitleBarStyle(String p0) {
        return false;
    }

    default boolean setTitleWithImageUrl(String p0, String p1, String p2, String p3) {
        return false;
    }

    default boolean setTitleWithImage(String p0, String p1, Drawable p2, String p3) {
        return false;
    }

    default boolean setTitleBarAlpha(int p0) {
        return setBarAlpha(p0);
    }

    default void refresh() {
    }

    default void resetBackground() {
    }

    default boolean setOptions(String p0, Map<String, Object> p1) {
        return false;
    }

    default boolean setLeftButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean showWithAnimation(NavigatorBarAnimType p0) {
        return false;
    }

    default boolean hideWithAnimation(NavigatorBarAnimType p0) {
        return false;
    }

    default long getTimestamp() {
        return 0;
    }

    default void setStatusBarStyle(String p0) {
    }

    default void setTheme(String p0) {
    }

    default boolean setTitle(String p0, String p1, Drawable p2, String p3) {
        return false;
    }

    default boolean setTitle(String p0, String p1, String p2, String p3) {
        return false;
    }

    default boolean setSubtitle(String p0) {
        return false;
    }

    default boolean setTitleColor(String p0) {
        return false;
    }

    default boolean setBackgroundColor(String p0) {
        return false;
    }

    default boolean setBarAlpha(int p0) {
        return false;
    }

    default boolean showBackButton() {
        return false;
    }

    default void showTitleLoading() {
    }

    default void hideTitleLoading() {
    }

    default boolean isTranslucent() {
        return false;
    }

    default boolean setLeftButtonIcon(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightButtonIcon(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setTitleText(String p0, String p1, String p2, String p3) {
        return false;
    }

    default boolean setTitleWithDrawable(String p0, String p1, Drawable p2, String p3) {
        return false;
    }

    default boolean addCustomAction(String p0, Map<String, Object> p1) {
        return false;
    }

    default boolean addLeftTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean addRightTextButton(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean addLeftIconButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean addRightIconButton(Drawable p0, View.OnClickListener p1) {
        return false;
    }

    default boolean showBar(NavigatorBarAnimType p0) {
        return false;
    }

    default boolean hideBar(NavigatorBarAnimType p0) {
        return false;
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void setBarBgColor(String p0) {
    }

    default void setTitleTextColor(String p0) {
    }

    default boolean showShareButton(boolean p0) {
        return false;
    }

    default boolean setLeftIconUrl(String p0) {
        return false;
    }

    default boolean setRightIconUrl(String p0) {
        return false;
    }

    default boolean setTitleIcon(String p0) {
        return false;
    }

    default boolean setBarPosition(int p0) {
        return false;
    }

    default boolean setTitleWithLogoUrl(String p0, String p1, String p2, String p3) {
        return false;
    }

    default boolean setTitleWithLogoDrawable(String p0, String p1, Drawable p2, String p3) {
        return false;
    }

    default boolean setTitleText(String p0) {
        return false;
    }

    default boolean setSubTitleText(String p0) {
        return false;
    }

    default boolean setTitleImageUrl(String p0) {
        return false;
    }

    default boolean setLogoUrl(String p0) {
        return false;
    }

    default boolean addCustomButton(String p0, Map<String, Object> p1) {
        return false;
    }

    default boolean setLeftButtonUrl(String p0, View.OnClickListener p1) {
        return false;
    }

    default boolean setRightButtonUrl(String p0, View.OnClickListener p1) {
        return false;
    }

    default void updateDescription(String p0) {
    }

    default void updateLogo(String p0) {
    }

    default void showDivider() {
    }

    default void hideDivider() {
    }

    default boolean setAnimated(boolean p0) {
        return false;
    }

    default boolean ensureBackToHomeAction() {
        return false;
    }
}
