package com.milavan.wireless.mvp.view;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;

import java.util.List;

/**
 * 查询导入包裹页
 */
public interface IQueryImportPackageView extends BaseView {
    void updateMailNo(String mailNo);

    void updateCPInfo(SearchPackageInfoData.PackageInfo packageInfo);

    void updateSearchResult(SearchPackageInfoData data);

    void setParseContent(JSBridge jsBridge, String parseContent, String parseMailNo);

    void refreshQueryHistory(List<RecentQueryDTO> historyList);

    void ctrlClick(String paramString);

    void setImportActionBtnLoading(boolean hideActionBtn, String content);

    void updateRemarkInfo();
}
