package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

/**
 * 驿站首页View
 */
public interface IStationHomeView {


    /**
     * 展示是否有网络
     */
    public void showNetworkStatus(boolean hasNetwork);

    /**
     * 下拉刷新完成
     */
    public void onPullRefreshComplete();

    /**
     * 显示收藏驿站
     */
    public void showFavStationsSuccess(List<StationStationDTO> result);

    /**
     * 获取未取件成功
     */
    public void queryUnPickedPackageCountSuccess(int data);

    /**
     * 获取未取件失败
     */
    public void queryUnPickedPackageCountFailture();

    /**
     * 更新驿站banner
     */
    public void updateStationBanner();

    /**
     * 初始化banner
     *
     * @param picArray
     * @param descArray
     */
    public void initBanner(String[] picArray, String[] descArray);
}
