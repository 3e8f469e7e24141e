/*
 * Container that, when lazy loading is on, builds only as many children as fit a height quota
 * instead of building all of them at once. The quota starts at a fraction of the screen height and
 * is stored on the data object. Each built child subtracts an estimated height from the quota and
 * adds the same height to realHeight, which a parent lazy container reads back as this container's
 * cost. Children already marked as loaded are not rebuilt; a nested lazy container among them may
 * instead continue loading with the quota that is left. With lazy loading off, it behaves like
 * WeAppContainer.
 */
package com.taobao.weapp.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weapp.WeAppConfig;
import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * 1.需要懒加载的容器需要继承此类
 */
public class WeAppLazyLoadContainer extends WeAppContainer {

    protected boolean isLazyLoadOpen;//是否懒加载

    public boolean isAllSubViewLoad;//非脏数据的已经加载完成的subview 是否加载完成

    public int realHeight;//realHeight 依次为 view的height--lazyloadRecommendHeight

    public WeAppLazyLoadContainer(Activity context, WeAppComponentDO configurableViewDO, View listView, WeAppEngine weAppEngine, Map<String, Object> exData) {
        super(context, configurableViewDO, listView, weAppEngine, exData);
        // The flag is read from configurableViewDO without a null check, so a non-null data object
        // is required.
        isLazyLoadOpen = configurableViewDO.isLazyLoadOpen;
    }

    /**
     * 懒加载需要重写
     *
     * @param weAppActivity
     * @param componentWappDO
     * @param listView
     * @param subViewList
     * @param weAppEngine
     * @param isHeaderView
     */
    @Override
    public void addSubViews(Activity weAppActivity, WeAppComponentDO componentWappDO, View listView, List<WeAppComponentDO> subViewList, WeAppEngine weAppEngine, boolean isHeaderView, Map<String, Object> exData) {
        // The flag is read again from the data object on each call, since the value can change
        // after construction.
        isLazyLoadOpen = configurableViewDO.isLazyLoadOpen;
        if (!isLazyLoadOpen) {
            super.addSubViews(weAppActivity, componentWappDO, listView, subViewList, weAppEngine, isHeaderView, exData);
            return;
        }

        // realHeight is reset on every pass and built up again below, so it reflects only the
        // latest pass.
        realHeight = 0;
        if (subViewList == null || subViewList.size() == 0 || isAllSubViewLoad) {
            return;
        }

        // The quota is set only when it is not positive, so a positive quota such as one a parent
        // set is kept. For example, if SCREEN_HEIGHT were 1920 and the factor 1.5, the quota would
        // be 2880.
        if (componentWappDO.lazyQutaHeight <= 0) {//第一次设置额度
            componentWappDO.lazyQutaHeight = (int) (ViewUtils.SCREEN_HEIGHT * WeAppConfig.LAZY_HEIGHT_FACTOR);
        }
        int currentQutaHeight = componentWappDO.lazyQutaHeight;

        // Lazy loading is on at this point, so only a positive remaining quota keeps the loop
        // going.
        for (int i = 0; i < subViewList.size() && (currentQutaHeight > 0 || !isLazyLoadOpen); i++) {
            WeAppComponentDO wacdo = subViewList.get(i);
            if (wacdo != null && !wacdo.isLoad) {
                // The entry is marked as loaded before creation, so a later pass does not build it
                // again even if this creation fails.
                wacdo.isLoad = true;
                // Each child is given the quota still left, so a nested lazy container spends from
                // that amount rather than from a fresh screen-based quota.
                wacdo.lazyQutaHeight = currentQutaHeight;
                wacdo.isLazyLoadOpen = isLazyLoadOpen;
                WeAppComponent mSubComponent = WeAppComponentFactory.generateFromParent(weAppActivity, wacdo, configurableViewDO, listView, weAppEngine, exData, i, false);
                if (mSubComponent != null && mSubComponent.getView() != null) {
                    if (addSubview(mSubComponent, listView, isHeaderView)) {
                        addSubviews(mSubComponent);
                    }

                    View childView = mSubComponent.getView();
                    ViewGroup.LayoutParams lp = childView.getLayoutParams();

                    // The cost estimate is taken from weakest to strongest source: a quarter of
                    // the screen unless large lazy load is on, then a valid recommended height,
                    // then a positive layout height, then the measured height. With a layout
                    // height of 300, the cost is 300 whatever the screen size.
                    int oneViewCost = 0;
                    if (!WeAppConfig.isLargeLazyLoadOpen) {
                        oneViewCost = ViewUtils.SCREEN_HEIGHT / 4;
                    }
                    if (mSubComponent.isLazyLoadRecommendHeightValid()) {
                        oneViewCost = mSubComponent.getLazyLoadRecommendHeight();
                    }
                    if (lp != null && lp.height > 0) {
                        oneViewCost = lp.height;
                    } else if (childView.getHeight() > 0) {
                        oneViewCost = childView.getHeight();
                    }

                    /*子容器已拉取过数据，并且LazyLoadOpen， 需要使用子容器真实的高度*/
                    int useHeight;
                    // A nested lazy container reports what it actually loaded through realHeight,
                    // and that value replaces the estimate.
                    if (mSubComponent instanceof WeAppLazyLoadContainer && wacdo.isLazyLoadOpen) {
                        useHeight = ((WeAppLazyLoadContainer) mSubComponent).getRealHeight();
                    } else {
                        useHeight = oneViewCost;
                    }

                    // 非 NormalMode 下，父容器高度为 0 时不计入高度
                    if(weAppEngine!=null && !weAppEngine.getScrollView().isLazyLoadNormalMode()){
                        if (childView.getParent() != null) {
                            View smallParent = (View) childView.getParent();
                            if (smallParent.getLayoutParams().height == 0) {
                                useHeight = 0;
                            }
                        }
                    }

                    // Example: with a quota of 2880 and three children costing 1000 each, all
                    // three are built, the quota ends at -120 and realHeight at 3000, and the loop
                    // stops.
                    currentQutaHeight -= useHeight;
                    realHeight += useHeight;
                    // Subclasses can override breakLazyLoad to end the pass early; the default
                    // never does.
                    if (breakLazyLoad()) {
                        break;
                    }
                }
            } else {//开始进入脏数据，脏数据不会再动态加载，故考虑计算一波高度
                // For an already loaded entry, the built child at the same position may load more
                // with the remaining quota, and its height is charged against that quota.
                int unLoadedHeight = continueAddUnLoadSubViews(i, currentQutaHeight);
                realHeight += unLoadedHeight;
                currentQutaHeight -= unLoadedHeight;
            }
        }
    }

    public boolean breakLazyLoad() {
        return false;
    }

    public int getRealHeight() {
        return realHeight;
    }


    /*当本容器额度已经跑满但有时还是需要往下继续解析容器*/
    protected int continueAddUnLoadSubViews(int currentIndex, int currentQutaHeight) {
        int createdHeight = 0;

        // The data-list index is used as a position in subViews; if no child exists at that
        // position, no height is added.
        if (subViews == null || currentIndex + 1 > subViews.size()) {
            return createdHeight;
        }

        WeAppComponent subComponent = subViews.get(currentIndex);
        // Only a nested lazy container with lazy loading on is continued. It receives the
        // remaining quota, runs addChildren again, and its fresh realHeight is returned.
        if (subComponent != null && subComponent instanceof WeAppLazyLoadContainer && ((WeAppLazyLoadContainer) subComponent).isLazyLoadOpen()) {
            ((WeAppLazyLoadContainer) subComponent).setLazyQutaHeight(currentQutaHeight);
            ((WeAppLazyLoadContainer) subComponent).addChildren();
            createdHeight = ((WeAppLazyLoadContainer) subComponent).getRealHeight();//脏数据的加载高度计算
        }
        return createdHeight;
    }

    protected void setLazyQutaHeight(int lazyQutaHeight) {
        if (configurableViewDO != null) {
            configurableViewDO.lazyQutaHeight = lazyQutaHeight;
        }
    }

    public boolean isLazyLoadOpen() {
        if (configurableViewDO == null) {
            return false;
        }
        return configurableViewDO.isLazyLoadOpen;
    }

    /*根据最后一个子节点递归判断是否全部加载*/
    public boolean isAllSubViewLoad(WeAppComponentDO wacdo) {
        // A null data object gives false; a leaf reports its own isLoad flag.
        boolean isLoaded = false;
        if (wacdo == null) {
            return isLoaded;
        }
        if (wacdo.subViews == null || wacdo.subViews.size() == 0) {
            isLoaded = wacdo.isLoad;
            return isLoaded;
        }
        int loadCount = wacdo.subViews.size();

        WeAppComponentDO lastWacdo = wacdo.subViews.get(loadCount - 1);
        // Only the last child is examined, recursing down through its last descendants. If the
        // last child is null or has no styleBinding, the result is false.
        if (lastWacdo != null && lastWacdo.styleBinding != null) {
            isLoaded = lastWacdo.isLoad;
            if (isLoaded) {
                if (lastWacdo.subViews != null && lastWacdo.subViews.size() > 0) {
                    isLoaded = isAllSubViewLoad(lastWacdo);
                } else {
                    isLoaded = lastWacdo.isLoad;
                }
            }
            return isLoaded;
        }
        return isLoaded;
    }
}
