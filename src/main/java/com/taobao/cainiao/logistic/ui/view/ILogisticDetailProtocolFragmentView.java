package com.taobao.cainiao.logistic.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.listener.LogisticDetailRecycleOnTouchListener;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import java.util.HashMap;
import java.util.List;
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailNewRecycleAdapter;

/**
 * Implemented by LogisticDetailTemplateFragment.
 */
public interface ILogisticDetailProtocolFragmentView {
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onActivityCreated(Bundle savedInstanceState);
    void onViewCreated(View view, Bundle savedInstanceState);
    void setNestScrollInfo();
    Activity getActivity();
    RecyclerView getParentRecyclerView();
    LogisticDetailNewRecycleAdapter getAdapter();
    void updateMapAdMarker();
    void updateAdsInfo(List<LdAdsInfoBean> adsInfoBeans, LogisticsPackageDO bag);
    void setRecycleViewAdapter();
    void updateContentView(LogisticMtopUIPageProtocolModel uiPageProtocolModel);
    void onDestroy();
    void refreshPage();
    void updateBannerRVItemPage(LogisticsPackageDO bag);
    void setRecommendRecyclerTouchListener(LogisticDetailRecycleOnTouchListener onTouchListener);
    void updateAdData(HashMap<String, List<LdAdsCommonEntity>> parseAdMap);
    void onDestroyView();
    void onResume();
    void onClick(View view);
}
