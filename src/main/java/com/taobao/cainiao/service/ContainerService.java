package com.taobao.cainiao.service;

import android.app.Activity;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;

import com.taobao.cainiao.service.base.CommonService;

/**
 * The page that holds the logistic detail (LogisticDetailActivity, or NewLogisticDetailFragment
 * on the new page), as LogisticDetailContainer reaches it: refresh, its data, its list and map.
 */
public interface ContainerService extends CommonService {
    void needRefreshWhenResume();
    void onRefresh();
    LogisticMtopUIPageProtocolModel getCurrentData();
    IRecycleViewConstants getIRecycleViewConstants();
    boolean isShowMapBottom();
    Activity getActivity();
    /** The window animation of the page's dialogs (0: none). */
    default int getCommonDialogAnimStyle() {
        return 0;
    }
}
