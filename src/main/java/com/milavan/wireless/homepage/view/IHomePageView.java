package com.milavan.wireless.homepage.view;

import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.theme.entity.ThemeAdEntity;

public interface IHomePageView {
    /**
     * @description
     * 下拉刷新控件状态恢复
     */
    void onPullRefreshComplete();
    /**
     * @param status 消息盒子状态
     * @description
     * 消息盒子状态变化
     */
    void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity status);
    /*
    * 保存快照数据
    * */
    void saveSnapShotData(String mailNo, RefreshPackageListModel refreshPackageListModel);

    void onLoginStatusChanged(boolean isLogin);
    /**
     * @description
     * 刷新标题栏，包括导航区域、按钮区域、搜索框
     */
    void refreshHeader();

    /**
     * @description
     * 刷新首页顶部区域的主题背景以及Banner
     */
    void refreshHeaderThemeActionBanner(boolean isPull, boolean isPreLoad, ThemeAdEntity refreshExtend);

    /**
     * @description
     * 刷新推荐区域模块
     */
    void refreshRecommendData();

    /**
     * @description
     * 刷新首页标题栏背景
     */
    void refreshFixedBackground(ThemeAdEntity refreshExtend);

    /**
     * @description
     * 下拉刷新首页更多区域
     */
    void refreshGeneralData();

    /**
     * @param packageImportEvent 导入包裹
     */
    void packageImported(PackageImportEvent packageImportEvent);

    void showStartUpBanner(HomePageStartUpBean homePageStartUpBean);

    /**
     * @param data ad items of the user award area, as the presenter receives them
     */
    void onUserAwardRefresh(String data);
}
