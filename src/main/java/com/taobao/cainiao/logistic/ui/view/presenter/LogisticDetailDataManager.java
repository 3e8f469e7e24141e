package com.taobao.cainiao.logistic.ui.view.presenter;

import com.taobao.cainiao.logistic.hybrid.ILogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * What the logistic detail page's views reach without a reference to the page: the page
 * script's manager (set with the container's), the feedback type of the last feedback card,
 * whether the new page shows, and the package shown.
 */
public class LogisticDetailDataManager {

    public static ILogisticDetailJsManager jsManager;

    public static String feedBackType;

    public static boolean isNewLogisticVersion;

    public static LogisticsPackageDO getPackageData() {
        return LogisticDetailState.getInstance().getPackageDO();
    }
}
