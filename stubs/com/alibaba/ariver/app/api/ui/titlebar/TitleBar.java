/* Stand-in for the mini-app kernel's title bar type: what a page's screen shows on top (title and
 * subtitle or image title, colours, divider, option menu, back button, loading, transparency). */
package com.alibaba.ariver.app.api.ui.titlebar;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.Page;

public interface TitleBar {
    void attachPage(Page page);

    View getContent();

    void setTitle(String title, String subtitle, String titleImgUrl, String titleType, boolean timerTask);

    String getTitle();

    String getSubTitle();

    Bitmap getImgTitle();

    View getDivider();

    void setDivider(View divider);

    void showOptionMenu(boolean show);

    void setTitleColor(int titleColor, boolean isDrawLoading, boolean isDrawLoadingOnce);

    int getTitleColor();

    void setTransparentTitle(String transparentTitle);

    String getTransparentTitle();

    void showTitleLoading(boolean show);

    void showBackButton(boolean show);

    void onDestroy();
}
