package com.taobao.cainiao.logistic.ui.view.amap;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implemented by LogisticDetailTemplateMapViewModule, LogisticDetailMapViewModule.
 */
public interface IMapViewModule {
    void preloadView();
    void preloadFinishResetView();
    void setNeedRefresh(boolean need);
    void setNeedRefreshPoint(boolean need);
    void destroy();
    void updateMarker(List<LogisticMtopGroupTemplateModel> groupTemplateModels);
    void renderBubble();
    void swapData(LogisticsPackageDO logisticsPackageDO, List<LogisticMtopGroupTemplateModel> groupTemplateModels);
    void setCurrentMapRect(int icurrentStatus, boolean anim);
    void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o);
    void onError(int i, MtopResponse mtopResponse, Object o);
    void onDestroyView();
    void needMinTopStatusHeight(boolean isInMinTopStatus);
    void setVisibility(int visibility);
}
