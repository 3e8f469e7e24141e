package com.taobao.cainiao.logistic.ui.view;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.service.LogisticDetailLifecycleService;

/**
 * @Build com.taobao.cainiao.logistic.ui.view
 * @FileName ILogisticDetailView
 * @Description 物流详情View基础抽象
 */
public interface ILogisticDetailView {
    public Activity getActivity();

    /**
     * 获取进入物流详情的参数
     * @return
     */
    public LogisticDetailEntryParam getEntryParams();
    /**
     * replaceFragment and getCurrentShowFragment are a pair: the second reports the fragment that
     * the first most recently put in place.
     */
    public void replaceFragment(Fragment fragment);
    public Fragment getCurrentShowFragment();

    /**
     * 显示加载物流信息时的loading等待状态
     * @param show
     */
    void showLoadingLogisticsView(boolean show);

    /**
     * Overload of showLoadingLogisticsView that also carries an int showId alongside the show
     * flag.
     */
    void showLoadingLogisticsView(final boolean show, int showId);
    
    /**
     * 是否显示进度条对话框
     * @param show
     */
    void showProgressDialog(boolean show);

    /**
     * 显示没有物流信息的页面，如果有物流单号，显示物流单号，如果没有物流单号，请传递空字符串
     * @param show
     * @param title
     * @param subTitle
     * @param logisticsCode
     * @param logisticsCompany
     * @param packageDO
     */
    void showEmptyLogisticsView(boolean show, String title, String subTitle, String logisticsCode, String logisticsCompany, LogisticsPackageDO packageDO);

    LogisticDetailLifecycleService getLifecycleService();
}
