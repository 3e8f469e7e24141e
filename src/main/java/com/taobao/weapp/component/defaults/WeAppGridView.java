package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.view.WeBasicGridView;
import com.taobao.weapp.view.controller.WeAppGridViewController;
import com.taobao.weapp.view.controller.WeAppListViewController;

import java.util.Map;

/**
 * The "grid" component: the list's rows in a grid of the style's "gridColumn" columns; with
 * "scroll" 0 the grid does not scroll and shows all its rows; with an API it asks for the next page
 * at its end.
 */
public class WeAppGridView extends WeAppListView {

    public WeAppGridView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        WeBasicGridView gridView = new WeBasicGridView(context);
        if (mStyleManager != null) {
            gridView.setNumColumns(Math.max(1, mStyleManager.getGridColumn()));
            gridView.setUnScroll(mStyleManager.getScroll() == 0 && configurableViewDO.styleBinding != null
                    && configurableViewDO.styleBinding.containsKey("scroll"));
        }
        gridView.setNeedNextPage(mDataManager.hasApi());
        view = gridView;
    }

    /** A grid has no header. */
    @Override
    public void addListSubView(boolean isHeader) {
    }

    @Override
    protected WeAppListViewController createViewController() {
        return new WeAppGridViewController(context, view, this, getCellTemplate(), engine);
    }
}
