package com.taobao.cainiao.logistic.ui.view;

import android.app.Activity;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;

/**
 * @Build com.taobao.cainiao.logistic.ui.view
 * @FileName ILogisticDetailFragmentView
 * @Description 物流详情View基础抽象
 */
public interface ILogisticDetailFragmentView {

    /**
     * 获取当前view内嵌的recycleview的adapter
     *
     * @return
     */
    public LogisticDetailRecycleAdapter getAdapter();

    public void setRecycleViewAdapter();

    public LogisticDetailRecycleView getParentRecyclerView();

    public LogisticDetailJsManager getJSManager();

    public Activity getActivity();

    /**
     * 填充物流详情页面加载成功之后的内容界面
     *
     * @param packageDO
     * @param cacheTime
     */
    void updateContentView(LogisticsPackageDO packageDO, long cacheTime);

    /**
     * The ad list arrives in one call together with the package it is shown for.
     */
    void updateAdsInfo(List<LdAdsInfoBean> adsInfoBeans, LogisticsPackageDO packageDO);

    void updateMapAdMarker();

    /**
     * Reloads the whole page content through this view.
     */
    public void refreshPage();

    /**
     * Hands the touches of the detail list to the recommend area's listener.
     */
    void setRecommendRecyclerTouchListener(LogisticDetailRecycleOnTouchListener listener);

    /**
     * Removes the first card of this type from the page's list. A view that keeps no card list
     * removes nothing.
     */
    default void deleteRVItemPage(LogisticDetailRecycleAdapter.LogisticListItemType itemType) {
    }
}
