package com.milavan.wireless.packagelist.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor.Direction;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor.IPageScrollStatusListener;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import java.util.List;

/**
 * Implemented by HomePageFragment.
 */
public interface IHomeTaskView {
    void onCreate(Bundle savedInstanceState);
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void onViewCreated(View view, Bundle savedInstanceState);
    void refreshGeneralData();
    void packageImported(PackageImportEvent packageImportInfo);
    void refreshRecommendData();
    void onLoginStatusChanged(boolean isLogin);
    void showStartUpBanner(HomePageStartUpBean startUpBean);
    void swapData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity);
    void swapTodolistData(List<TodoItemNativeDataItem> dataItemList);
    void swapMultiFunctionData(List<PackageNativeDataItem> dataItemList, boolean isNewDensity);
    void refreshFixedBackground(ThemeAdEntity result);
    BasePresenter getPresenter();
    void onDestroyView();
    void onDestroy();
    void onResume();
    void onHiddenChanged(boolean hidden);
    void closeTopTaskSource();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void swapActiveResourceData(List<ActiveResourceDataItem> dataList);
    void swapMainFunctionData(List<HomeMainFuncDataItem> mainFuncActionBeanList);
    void swapTaskData(List<TaskNativeDataItem> taskData);
    void setListEnd(boolean isListEnd);
    boolean dataIsNull();
    void reInitNewPackageList();
    void newPackageAdd(List<NewPackageItem> newPackageItemList);
    void showPopupWindowPackageRetrieveView(String isGuoGuo);
    void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel vo);
    void showConditionDialog();
    void showPackageMenu(PackageOptionMenuDTO packageMenu);
    void showPrivacyCardDialog(PrivacyCardDialogDTO cardViewModel);
    void scrollAction(Direction direction);
    void addPageScrollListener(IPageScrollStatusListener listener);
    void refreshHeader();
    void saveSnapShotData(String pageTag, RefreshPackageListModel pageData);
    void refreshHeaderThemeActionBanner(boolean refreshTheme, boolean refreshActionBanner, ThemeAdEntity themeAdEntity);
    void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity);
    void onStop();
    void actionBarDataChanged(HomeActionBarModel homeActionBarModel);
    void onPullRefreshComplete();
}
