package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.List;
import java.util.Map;

/**
 * The "simpleTabView" component: a row of tabs, one per entry of the data binding's "tabs" (a text,
 * or a map with its "title"); the selected tab (style "selectedIndex") shows in the style's selected
 * colours, and a click selects a tab and puts its index into the data pool under the binding's
 * "selectedKey".
 */
public class WeAppSimpleTabView extends WeAppContainer {

    protected LinearLayout mTabLayout;
    protected int mSelectedIndex;

    public WeAppSimpleTabView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        view = mTabLayout;
        if (mStyleManager != null && !mStyleManager.isShowTab()) {
            mTabLayout.setVisibility(View.GONE);
        }
        try {
            mSelectedIndex = mStyleManager == null ? 0 : Integer.parseInt(mStyleManager.getSelectedIndex());
        } catch (NumberFormatException e) {
            mSelectedIndex = 0;
        }
    }

    @Override
    protected void bindingData() {
        Object tabs = mDataManager.getFromDataBinding("tabs");
        if (!(tabs instanceof List)) {
            return;
        }
        mTabLayout.removeAllViews();
        List<?> tabList = (List<?>) tabs;
        for (int i = 0; i < tabList.size(); i++) {
            Object tab = tabList.get(i);
            String title = tab instanceof Map ? String.valueOf(((Map<?, ?>) tab).get("title")) : String.valueOf(tab);
            TextView tabView = new TextView(context);
            tabView.setText(title);
            tabView.setGravity(Gravity.CENTER);
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            int width = mStyleManager == null || mStyleManager.getTabCellWidth() <= 0 ? 0 : mStyleManager.getTabCellWidth();
            int height = mStyleManager == null || mStyleManager.getTabCellHeight() <= 0
                    ? LinearLayout.LayoutParams.WRAP_CONTENT : mStyleManager.getTabCellHeight();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height, width == 0 ? 1 : 0);
            mTabLayout.addView(tabView, lp);
        }
        showSelected();
    }

    /** Selects the tab at the index. */
    public void selectTab(int index) {
        mSelectedIndex = index;
        showSelected();
        String key = configurableViewDO == null || configurableViewDO.dataBinding == null
                ? null : configurableViewDO.dataBinding.getString("selectedKey");
        if (!TextUtils.isEmpty(key) && engine != null) {
            engine.putToDataPool(key, index);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void showSelected() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tab.setSelected(selected);
            String textColor = mStyleManager == null ? null
                    : selected ? mStyleManager.getSelectedTextColor() : mStyleManager.getTextColor();
            String background = mStyleManager == null || !selected ? null : mStyleManager.getSelectedBackgroundColor();
            tab.setTextColor(parseColor(textColor, selected ? Color.BLACK : Color.DKGRAY));
            tab.setBackgroundColor(parseColor(background, Color.TRANSPARENT));
        }
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
