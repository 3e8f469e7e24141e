package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppLazyLoadContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "scrollView" component: a scrolling column. With lazy loading its children are made a
 * screenful at a time, and more as the column is scrolled to its end; images near the screen are
 * loaded and the others released as it scrolls.
 */
public class WeAppScrollView extends WeAppLazyLoadContainer {

    protected LinearLayout mContentLayout;

    public WeAppScrollView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                onScroll(this, t);
            }
        };
        scrollView.setVerticalScrollBarEnabled(mStyleManager == null || mStyleManager.getScrollBar() == 1);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = scrollView;
    }

    @Override
    public ViewGroup getRealView() {
        return mContentLayout;
    }

    @Override
    public void addChildren() {
        if (configurableViewDO == null || configurableViewDO.subViews == null || configurableViewDO.subViews.size() == 0) {
            return;
        }
        addSubViews(context, configurableViewDO, mContentLayout, configurableViewDO.subViews, engine, null);
        if (isLazyLoadOpen()) {
            isAllSubViewLoad = isAllSubViewLoad(configurableViewDO);
        }
    }

    /** Whether a child whose parent is zero high still counts against the lazy-load quota (data binding "lazyLoadNormalMode", on unless false). */
    public boolean isLazyLoadNormalMode() {
        Object mode = mDataManager.getFromDataBinding("lazyLoadNormalMode");
        return mode == null || !"false".equalsIgnoreCase(mode.toString());
    }

    /** Near the end of the column, the next children are made; the images near the screen are loaded. */
    protected void onScroll(ScrollView scrollView, int scrollY) {
        if (isLazyLoadOpen() && !isAllSubViewLoad && mContentLayout != null
                && scrollY + scrollView.getHeight() >= mContentLayout.getHeight() - scrollView.getHeight()) {
            addChildren();
        }
        if (engine != null) {
            engine.getRecycleImageManager().loadImage();
        }
    }
}
