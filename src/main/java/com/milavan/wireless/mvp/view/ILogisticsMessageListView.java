/*
 * Callback through which a logistics message list screen receives a successful query result.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;

import java.util.List;

public interface ILogisticsMessageListView {
    void onQuerySuccess(List<MCLogisticsMessageInfo> logisticsMessageInfoList);
}
