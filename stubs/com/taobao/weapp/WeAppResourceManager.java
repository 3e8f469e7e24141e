/* Stand-in for the WeApp engine's resource registry: the layouts the app gives the engine (0 until set). */
package com.taobao.weapp;

import android.graphics.Typeface;

public class WeAppResourceManager {

    private static final WeAppResourceManager INSTANCE = new WeAppResourceManager();

    private int emptyViewLayout;
    private int headerArrowDrawableId;
    private int headerProgressViewId;
    private int headerAppInfoId;
    private int footerArrowDrawableId;
    private int footerProgressViewId;
    private int emptyViewId;
    private int defaultImage;
    private int switchNormalResId;
    private int switchSelectedResId;
    private Typeface typeface;

    public static WeAppResourceManager getInstance() {
        return INSTANCE;
    }

    public int getEmptyViewLayout() {
        return emptyViewLayout;
    }

    public void setEmptyViewLayout(int layoutId) {
        this.emptyViewLayout = layoutId;
    }

    public int getHeaderArrowDrawableId() {
        return headerArrowDrawableId;
    }

    public void setHeaderArrowDrawableId(int id) {
        this.headerArrowDrawableId = id;
    }

    public int getHeaderProgressViewId() {
        return headerProgressViewId;
    }

    public void setHeaderProgressViewId(int id) {
        this.headerProgressViewId = id;
    }

    public int getHeaderAppInfoId() {
        return headerAppInfoId;
    }

    public void setHeaderAppInfoId(int id) {
        this.headerAppInfoId = id;
    }

    public int getFooterArrowDrawableId() {
        return footerArrowDrawableId;
    }

    public void setFooterArrowDrawableId(int id) {
        this.footerArrowDrawableId = id;
    }

    public int getFooterProgressViewId() {
        return footerProgressViewId;
    }

    public void setFooterProgressViewId(int id) {
        this.footerProgressViewId = id;
    }

    public int getEmptyView() {
        return emptyViewId;
    }

    public void setEmptyView(int id) {
        this.emptyViewId = id;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int id) {
        this.defaultImage = id;
    }

    public int getSwitchNormalResId() {
        return switchNormalResId;
    }

    public int getSwitchSelectedResId() {
        return switchSelectedResId;
    }

    public void setSwitchResId(int normalId, int selectedId) {
        this.switchNormalResId = normalId;
        this.switchSelectedResId = selectedId;
    }

    /** The typeface every WeApp text shows in; null for the system's. */
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
