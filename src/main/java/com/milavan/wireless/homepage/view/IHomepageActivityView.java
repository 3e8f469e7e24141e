package com.milavan.wireless.homepage.view;

import com.milavan.wireless.components.update.UpdateConfig;

public interface IHomepageActivityView {
    /**
     * @param configData 升级信息
     * @description
     * 更新推送
     */
    void showUpdateDialog(UpdateConfig configData);

    void getTabIconInfo();
}
