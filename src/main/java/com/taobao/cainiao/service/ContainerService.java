package com.taobao.cainiao.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailActivity; registered by name with the service managers.
 */
public interface ContainerService extends CommonService {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void needRefreshWhenResume();
    void replaceFragment(Fragment fragment);
    void onBackPressed();
    void onDestroy();
    void showProgressDialog(boolean show);
    void showLoadingLogisticsView(boolean show);
    void showLoadingLogisticsView(boolean show, int delay);
    void showEmptyLogisticsView(boolean show, String mailNo, String cpCode, String companyName, String thirdPartyUrl, LogisticsPackageDO packageDO);
    void onRefresh();
    LogisticMtopUIPageProtocolModel getCurrentData();
    LogisticDetailEntryParam getEntryParams();
    Fragment getCurrentShowFragment();
    LogisticDetailLifecycleService getLifecycleService();
    boolean isShowMapBottom();
    boolean dispatchTouchEvent(MotionEvent ev);
    Resources getResources();
    void attachBaseContext(Context context);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void finish();
    Activity getActivity();
}
