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

    /** Scrolls the home page to the module; with retry it tries once more if the page is not ready. */
    void retryToScrollHomeModule(String moduleId, String moduleName, boolean retry);
}
