/* Stand-in for the mini-app kit's page window settings, as the app's window config gives them
 * (title, colours, title bar and its style, and how the page renders). */
package com.alibaba.triver.kit.api.model;

public class WindowInfoModel {
    public String title;
    public String defaultTitle;
    public String titleImage;
    public String titleColor;
    public String titleStyle;
    public String titleTag;
    public String titleBarStyle;
    public String titleBarBgColor;
    public String titleBarBgImage;
    public boolean titleBarEnabled;
    public boolean showTitleBar = true;
    public boolean showAppName = true;
    public Boolean showLogo;
    public boolean transparentTitle;
    public boolean overrideTitle;
    public boolean overrideCanPullDown;
    public String statusBarStyle;
    public boolean titleBarTransparent;
    public boolean titleBarVisible = true;
    public boolean webRender;
    public boolean nativeRender;
}
