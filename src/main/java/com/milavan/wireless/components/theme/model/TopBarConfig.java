/*
 * Stores thirteen string settings for a top bar and its search box as private fields, each reached
 * through a plain getter and setter pair with no checks, defaults or derived values. The class
 * implements the MTOP data object marker interface, and its setters are the only way to change its
 * state after construction. All fields start null and stay so until set; nothing links the top bar
 * group to the search group, so a caller may fill either or both. toString renders every field for
 * logging.
 */
package com.milavan.wireless.components.theme.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TopBarConfig implements IMTOPDataObject {

    /**
     * Top bar group: two alternative backgrounds, one for when a tool bar is present and one for
     * when it is not, plus the search-area background, left icon, left text and its colour, centre
     * logo and right icon.
     */
    private String topBarBackGroundWithToolBar;
    private String topBarBackGroundNoToolBar;
    private String topBarSearchBackGround;
    private String topBarLeftIcon;
    private String topBarLeftText;
    private String topBarLeftTextColor;
    private String topBarCenterLogo;
    private String topBarRightIcon;

    /**
     * Search box group, read independently of the top bar values: background, left icon, text,
     * text colour and right icon.
     */
    private String searchBackground;
    private String searchLeftIcon;
    private String searchText;
    private String searchTextColor;
    private String searchRightIcon;

    /**
     * Each getter returns the stored reference unchanged, so an unset field reads as null.
     */
    public String getTopBarBackGroundWithToolBar() {
        return topBarBackGroundWithToolBar;
    }

    /**
     * Each setter overwrites the field with whatever it is given, null included, with no trimming
     * or format checks on colours or icons.
     */
    public void setTopBarBackGroundWithToolBar(String topBarBackGroundWithToolBar) {
        this.topBarBackGroundWithToolBar = topBarBackGroundWithToolBar;
    }

    public String getTopBarBackGroundNoToolBar() {
        return topBarBackGroundNoToolBar;
    }

    public void setTopBarBackGroundNoToolBar(String topBarBackGroundNoToolBar) {
        this.topBarBackGroundNoToolBar = topBarBackGroundNoToolBar;
    }

    public String getTopBarSearchBackGround() {
        return topBarSearchBackGround;
    }

    public void setTopBarSearchBackGround(String topBarSearchBackGround) {
        this.topBarSearchBackGround = topBarSearchBackGround;
    }

    public String getTopBarLeftIcon() {
        return topBarLeftIcon;
    }

    public void setTopBarLeftIcon(String topBarLeftIcon) {
        this.topBarLeftIcon = topBarLeftIcon;
    }

    public String getTopBarLeftText() {
        return topBarLeftText;
    }

    public void setTopBarLeftText(String topBarLeftText) {
        this.topBarLeftText = topBarLeftText;
    }

    public String getTopBarLeftTextColor() {
        return topBarLeftTextColor;
    }

    public void setTopBarLeftTextColor(String topBarLeftTextColor) {
        this.topBarLeftTextColor = topBarLeftTextColor;
    }

    public String getTopBarCenterLogo() {
        return topBarCenterLogo;
    }

    public void setTopBarCenterLogo(String topBarCenterLogo) {
        this.topBarCenterLogo = topBarCenterLogo;
    }

    public String getTopBarRightIcon() {
        return topBarRightIcon;
    }

    public void setTopBarRightIcon(String topBarRightIcon) {
        this.topBarRightIcon = topBarRightIcon;
    }

    public String getSearchBackground() {
        return searchBackground;
    }

    public void setSearchBackground(String searchBackground) {
        this.searchBackground = searchBackground;
    }

    public String getSearchLeftIcon() {
        return searchLeftIcon;
    }

    public void setSearchLeftIcon(String searchLeftIcon) {
        this.searchLeftIcon = searchLeftIcon;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchTextColor() {
        return searchTextColor;
    }

    public void setSearchTextColor(String searchTextColor) {
        this.searchTextColor = searchTextColor;
    }

    /**
     * The last pair follows the same pattern; adding a field means adding its pair here and a
     * clause in toString.
     */
    public String getSearchRightIcon() {
        return searchRightIcon;
    }

    public void setSearchRightIcon(String searchRightIcon) {
        this.searchRightIcon = searchRightIcon;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each inside single quotes; concatenation writes a
        // null field as the text null.
        return "TopBarConfig{" +
                "topBarBackGroundWithToolBar='" + topBarBackGroundWithToolBar + '\'' +
                ", topBarBackGroundNoToolBar='" + topBarBackGroundNoToolBar + '\'' +
                ", topBarSearchBackGround='" + topBarSearchBackGround + '\'' +
                ", topBarLeftIcon='" + topBarLeftIcon + '\'' +
                ", topBarLeftText='" + topBarLeftText + '\'' +
                ", topBarLeftTextColor='" + topBarLeftTextColor + '\'' +
                ", topBarCenterLogo='" + topBarCenterLogo + '\'' +
                ", topBarRightIcon='" + topBarRightIcon + '\'' +
                ", searchBackground='" + searchBackground + '\'' +
                ", searchLeftIcon='" + searchLeftIcon + '\'' +
                ", searchText='" + searchText + '\'' +
                ", searchTextColor='" + searchTextColor + '\'' +
                ", searchRightIcon='" + searchRightIcon + '\'' +
                '}';
    }
}
