package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the EntrustOrderDetail screen.
 */
public interface IEntrustOrderDetailView extends BaseView {

    void cancleOrderErrorHandle(int errorCode, boolean isGetOrder);

    void deletePhoto();

    void dismissDialog();

    void enableButton();

    void finishCurrentPage();

    void initButton();

    void initEntrustData();

    void initRobData();

    void onPullRefreshComplete();

    void orderIsRobed();

    void pushUpadataView(int stringId);

    void refreshData();

    void removeItemFromList();

    void showErrorPage(boolean isError);

    void showEvaluatePage(String orderID, Long intrustID);

    void showHeadimage();

    void showHeadimageTip();

    void upDateList();
}
