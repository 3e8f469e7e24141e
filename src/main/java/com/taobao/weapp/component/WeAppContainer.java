/*
 * Component that owns child components and builds them from its data object's subViews. init calls
 * addChildren, which walks the child data objects, creates each through WeAppComponentFactory with
 * this container as parent, attaches its view to a host view and records it in subViews. init then
 * runs the foreach manager and registers for paging requests. refreshData, refresh, refreshView
 * and destroy fan out over the recorded children. isAddChildren records whether children have been
 * built, so refreshView can build them if that has not happened yet.
 */
package com.taobao.weapp.component;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppMessageCenter;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.render.WeAppForeachManager;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeAppContainer extends WeAppComponent {

    /**
     * Holds, in creation order, only those children whose views were actually attached to a host
     * view.
     */
    public List<WeAppComponent> subViews;
    public WeAppForeachManager mForeachManager;// for foreach
    /**
     * Set after the first build of children so that refreshView does not add them a second time.
     */
    protected boolean isAddChildren;

    public WeAppContainer(Activity context, WeAppComponentDO configurableViewDO, View listView, WeAppEngine weAppEngine, Map<String, Object> exData) {
        super(context, configurableViewDO, listView, weAppEngine, exData);
    }

    /**
     * If add listener, or cache staticdata
     * override
     */
    @Override
    public void init() {
        super.init();
        addChildren();
        doForeach();
        registerPagingViewRequestListener();
        isAddChildren = true;
    }

    @Override
    public void bindingCSS() {
        super.bindingCSS();
        // The style manager's tag is copied onto the view only when it is set; otherwise any
        // existing tag stays.
        if (mStyleManager != null && view != null && !StringUtils.isEmpty(mStyleManager.getTag())) {
            view.setTag(mStyleManager.getTag());
        }
    }


    /**
     * foreach 在 init 方法中初始化
     */
    protected void doForeach() {
        // The foreach manager is created once and reused by later calls from refreshView.
        if (mForeachManager == null) {
            mForeachManager = new WeAppForeachManager(this);
        }
        mForeachManager.doForeach();
    }

    /**
     * init as cache
     * add sub-components
     */
    public void addChildren() {
        if (configurableViewDO == null || configurableViewDO.subViews == null || configurableViewDO.subViews.size() == 0) {
            return;
        }
        // The container's own view is the host for its children, and no extra data is passed.
        addSubViews(context, configurableViewDO, view, configurableViewDO.subViews, engine, null);
    }

    public void addSubViews(Activity weAppActivity, WeAppComponentDO componentWappDO, View listView, List<WeAppComponentDO> subViewList, WeAppEngine weAppEngine, Map<String, Object> exData) {
        addSubViews(weAppActivity, componentWappDO, listView, subViewList, weAppEngine, false, exData);
    }

    public void addSubViews(Activity weAppActivity, WeAppComponentDO componentWappDO, View listView, List<WeAppComponentDO> subViewList, WeAppEngine weAppEngine, boolean isHeaderView, Map<String, Object> exData) {

        if (subViewList == null || subViewList.size() == 0) {
            return;
        }

        // The position i becomes part of each child's id through the factory. Null entries still
        // count, so skipping them leaves gaps in the numbering.
        for (int i = 0; i < subViewList.size(); i++) {
            WeAppComponentDO wacdo = subViewList.get(i);
            if (wacdo != null) {
                generateAndAddSubView(wacdo, i, listView, isHeaderView, exData);
            }
        }
    }

    public WeAppComponent generateAndAddSubView(WeAppComponentDO wacdo, int index, View listView, boolean isHeaderView, Map<String, Object> exData) {

        WeAppComponent mSubComponent = WeAppComponentFactory.generateFromParent(context, wacdo, configurableViewDO, listView, engine, exData, index, isHeaderView);


        boolean isAddView = false;
        // A child whose factory call fails or that has no view is discarded, and null is returned.
        if (mSubComponent != null && mSubComponent.getView() != null) {
            isAddView = addSubview(mSubComponent, listView, isHeaderView);
            // Only children attached right away are tracked in subViews. A child handed to the UI
            // thread by message makes addSubview return false, so this call does not track it.
            if (isAddView) {
                addSubviews(mSubComponent);
            }
        } else {
            mSubComponent = null;
        }

        return mSubComponent;
    }


    /**
     * add sub-components to parents view
     *
     * @param subView     subview
     * @param listView    listview
     * @param isHeaderVie isHeaderView
     * @return boolean
     */
    public boolean addSubview(WeAppComponent subView, View listView, boolean isHeaderVie) {
        boolean addSucc = false;

        if (subView == null || subView.getView() == null || listView == null || engine == null) {
            return addSucc;
        }

        // Views are added only on the UI thread. From any other thread the addition is posted as
        // an ADD_COMPONENT_VIEW message and reported as not added.
        if (!ViewUtils.isUIThread()) {
            engine.sendMessage(WeAppMessageCenter.MsgType.ADD_COMPONENT_VIEW, this, subView, listView, isHeaderVie);
        } else {
            View subRealView = subView.getView();

            // ScrollView is tested before FrameLayout. Because ScrollView is a FrameLayout, the
            // later FrameLayout branch only catches other frame layouts.
            if (listView instanceof LinearLayout) {
                ((LinearLayout) listView).addView(subRealView);
            } else if (listView instanceof RelativeLayout) {
                ((RelativeLayout) listView).addView(subRealView);
            } else if (listView instanceof ScrollView) {
                ((ScrollView) listView).addView(subRealView);
            } else if (listView instanceof ListView) {
                // For a ListView the child is wrapped in a LinearLayout that is given
                // AbsListView.LayoutParams filling width and height, then added as a header or a
                // footer.
                AbsListView.LayoutParams listViewLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                LinearLayout ll = new LinearLayout(context);
                ll.setLayoutParams(listViewLp);
                ll.addView(subRealView);
                if (isHeaderVie) {
                    // Only the latest header or footer is remembered; adding another one replaces
                    // the reference.
                    this.headerView = subView;
                    ((ListView) listView).addHeaderView(ll);
                } else {
                    this.footerView = subView;
                    ((ListView) listView).addFooterView(ll);
                }
            } else if (listView instanceof FrameLayout) {
                ((FrameLayout) listView).addView(subRealView);
            } else {
                // Any other host type is left untouched, and the child is reported as not added.
                return addSucc;
            }
            addSucc = true;
        }
        return addSucc;
    }

    protected void addSubviews(WeAppComponent subView) {
        if (subViews == null) {
            subViews = new ArrayList<WeAppComponent>();
        }
        subViews.add(subView);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Data refresh recurses into every non-null child.
        if (subViews != null) {
            for (WeAppComponent child : subViews) {
                if (child != null) {
                    child.refreshData();
                }
            }
        }

    }

    @Override
    public void refresh() {
        if (subViews == null) {
            return;
        }
        // A child with an API re-sends its request instead of redrawing; the other children redraw
        // directly.
        for (WeAppComponent child : subViews) {
            if (child.mDataManager != null && child.mDataManager.hasApi()) {
                child.mDataManager.sendRequest(true, null);
            } else {
                child.refreshView();
            }
        }
    }

    //递归刷新
    @Override
    public void refreshView() {
        super.refreshView();

        if (view == null) {
            return;
        }

        // When lazyLoadOnInVisible returns true, children are neither built nor redrawn by this
        // call.
        if (lazyLoadOnInVisible()) {
            return;
        }

        // Builds the children on the first refresh if they have not been built yet.
        if (!isAddChildren) {
            addChildren();
            isAddChildren = true;
        }


        if (subViews != null) {
            for (WeAppComponent child : subViews) {
                // Foreach-generated children are left out here; the rest redraw with this
                // container's list index.
                if (child != null && !child.isForeachSubView()) {
                    child.refreshView(configurableViewDO.getListIndex());
                }
            }

        }
        // The foreach pass is rerun on refresh only for containers that come from a list.
        if (configurableViewDO != null && configurableViewDO.isFromList()) {
            doForeach();
        }
    }

    //递归释放
    protected void destroySubviews() {
        // Each child is destroyed before the list is cleared, so subViews is empty but still
        // allocated afterwards.
        if (subViews != null) {
            for (WeAppComponent child : subViews) {
                if (child != null) {
                    child.destroy();
                }
            }
            subViews.clear();
        }
    }

    // no-op by default; subclasses may override
    public void removeView(View view) {
    }

    @Override
    public void destroy() {
        // Teardown runs in this order: the base component first, then the foreach manager, then
        // each child.
        super.destroy();

        if (mForeachManager != null) {
            mForeachManager.destroy();
        }
        destroySubviews();
    }

    /**
     * 注册分页请求监听
     */
    protected void registerPagingViewRequestListener() {
        // pagingApi is used without a null check, so it must be non-null whenever
        // configurableViewDO is non-null.
        if (configurableViewDO == null || configurableViewDO.pagingApi.size() <= 0 || engine == null) {
            return;
        }
        engine.registerPagingViewRequestListener(this);
    }

}
