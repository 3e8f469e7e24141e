package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppMessageCenter;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.view.controller.WeAppListViewController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "list" component: a list whose rows are made from its first child node (the cell template),
 * one per item of the data binding's "list"; its "headerView" node heads the list. Scrolled to its
 * end, it asks its API for the next page.
 */
public class WeAppListView extends WeAppContainer {

    protected WeAppListViewController mViewController;
    protected List<WeAppComponent> mCellCache;

    public WeAppListView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        view = new ListView(context);
    }

    /** The list's own view (a ListView, or a grid for the grid component). */
    public View getListView() {
        return view;
    }

    public WeAppListViewController getViewController() {
        return mViewController;
    }

    @Override
    public void init() {
        super.init();
        if (engine != null) {
            engine.sendMessage(WeAppMessageCenter.MsgType.LIST_INIT_ADAPTER, this);
        } else {
            initAdapter();
        }
    }

    /** The child nodes are the cell template, not children: only the header is added. */
    @Override
    public void addChildren() {
        addListSubView(true);
    }

    /** Adds the header (or the footer) node above (below) the rows. */
    public void addListSubView(boolean isHeader) {
        if (!isHeader || configurableViewDO == null || configurableViewDO.headerView == null) {
            return;
        }
        List<WeAppComponentDO> header = Collections.singletonList(configurableViewDO.headerView);
        addSubViews(context, configurableViewDO, view, header, engine, true, null);
    }

    /** The node that each row is made from. */
    protected WeAppComponentDO getCellTemplate() {
        return configurableViewDO == null || configurableViewDO.subViews == null || configurableViewDO.subViews.isEmpty()
                ? null : configurableViewDO.subViews.get(0);
    }

    protected WeAppListViewController createViewController() {
        return new WeAppListViewController(context, view, this, getCellTemplate(), engine);
    }

    /** Makes the rows' controller and adapter over the bound list. */
    public void initAdapter() {
        if (mViewController == null) {
            mViewController = createViewController();
        }
        mViewController.refresh();
    }

    /** Shows the given components as the rows. */
    public void setAdapter(final List<WeAppComponent> components) {
        if (!(view instanceof ListView)) {
            return;
        }
        final List<WeAppComponent> rows = components == null ? new ArrayList<WeAppComponent>() : components;
        ((ListView) view).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position).getView();
            }
        });
    }

    /** Keeps a row's component, so it is destroyed with the list. */
    public void addCellToCache(WeAppComponent cell) {
        if (mCellCache == null) {
            mCellCache = new ArrayList<WeAppComponent>();
        }
        if (!mCellCache.contains(cell)) {
            mCellCache.add(cell);
        }
    }

    @Override
    protected void bindingData() {
        if (mViewController != null) {
            mViewController.refresh();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mViewController != null) {
            mViewController.notifyDataSetChanged();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mCellCache != null) {
            for (WeAppComponent cell : mCellCache) {
                cell.destroy();
            }
            mCellCache.clear();
        }
        if (mViewController != null) {
            mViewController.destory();
        }
    }
}
