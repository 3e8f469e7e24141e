/*
 * Declares one contract for anchor bars built from a parent tab row and a son tab row, so callers
 * can drive old and new styles through a single type. Subclasses must supply selection, listener,
 * visibility and height methods, and a concrete subclass must also supply the condition-filter
 * methods from the implemented interface. setItemInfo and setRadiusBackground do nothing by
 * default, and each style-specific parent getter returns null unless a subclass overrides it.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorNaviView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorParentView;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;

/**
 * 兼容新老样式的锚点父样式统一类
 */

public abstract class BasePackageAnchorGroupView extends BasePackageView implements IAnchorConditionFilter {
    public BasePackageAnchorGroupView(Context context) {
        super(context);
    }

    public BasePackageAnchorGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePackageAnchorGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty default, so a subclass that doesn't override it ignores incoming data.
     */
    @Override
    public void setItemInfo(BasePackageModel data) {
    }

    /**
     * A no-op unless a subclass overrides it; the old style does not.
     */
    public void setRadiusBackground(boolean isTop) {
    }


    public abstract void setFloatTab(boolean isFloatTab);

    public abstract void selectParentTab(String tabDesc, int pos);

    public abstract int getSonSelectedIndex();// 获取二级锚点当前的选中的index

    public abstract int getParentSelectedIndex();

    public abstract void setParentTabSelected(int pos);

    public abstract void setSonTabSelected(int pos);

    public abstract void clearSonTabs();

    /**
     * Implementations load default anchor data and return an index to select; the old style
     * returns the son row's default clickable index.
     */
    public abstract int setupDefaultAnchorIndex();

    public abstract int getSonAnchorIndex();

    /**
     * Returns null here, so callers must check; the old style overrides only the other getter, so
     * this one stays null for it.
     */
    public PackageAnchorNaviView getAnchorParentViewFromNewStyle() {
        return null;
    }

    public PackageAnchorParentView getAnchorParentViewFromOldStyle() {
        return null;
    }

    /**
     * Returns a View visibility constant such as VISIBLE or GONE.
     */
    public abstract int getBottomAnchorVisible();

    /**
     * Returns a height in pixels; the old style converts a fixed dp value.
     */
    public abstract int getContentHeight();

    public abstract void setOnAnchorClickListener(PackageAnchorNaviView.OnParentAnchorClickListener parentTabClickListener, View.OnClickListener childTabClickListener);

    public abstract boolean hasSonTabs();
    public abstract boolean hasParentView();
    public abstract boolean hasSonView();

    public abstract PackageAnchorView getBottomAreaView();

    /**
     * The argument is a View visibility constant; an implementation may apply it to the whole
     * group, as the old style does.
     */
    public abstract void setTopAreaVisibility(int visibility);

    public abstract void setBottomAreaVisibility(int visibility);

    public abstract void setTopAndBottomVisibility(int visibility);

    public abstract int getTopAreaHeight();

    public abstract boolean isParentVisible();
}
