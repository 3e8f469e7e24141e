package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppComponentFactory;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.view.SliderTabViewPageAdapter;
import com.taobao.weapp.view.SmoothViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "sliderView" component: its children as the pages of a pager, turned by themselves every few
 * seconds when the data binding allows ("autoScroll").
 */
public class WeAppSliderView extends WeAppAutoplayView {

    protected List<View> mPages;

    public WeAppSliderView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        mViewPager = new SmoothViewPager(context);
        view = mViewPager;
    }

    @Override
    public void init() {
        super.init();
        mViewPager.setAdapter(new SliderTabViewPageAdapter(mPages, null, mViewPager));
        addTimer();
    }

    /** Each child node becomes a page. */
    @Override
    public void addChildren() {
        if (mPages == null) {
            mPages = new ArrayList<View>();
        }
        if (configurableViewDO == null || configurableViewDO.subViews == null) {
            return;
        }
        for (int i = 0; i < configurableViewDO.subViews.size(); i++) {
            WeAppComponentDO pageDO = configurableViewDO.subViews.get(i);
            if (pageDO == null) {
                continue;
            }
            WeAppComponent page = WeAppComponentFactory.generateFromParent(context, pageDO, configurableViewDO, mViewPager, engine, null, i, false);
            if (page != null && page.getView() != null) {
                page.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mPages.add(page.getView());
                addSubviews(page);
            }
        }
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
