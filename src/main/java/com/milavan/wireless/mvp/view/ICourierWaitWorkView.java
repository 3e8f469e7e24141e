package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import java.util.ArrayList;
import java.util.Map;

/**
 * What the presenter shows on the CourierWaitWork screen.
 */
public interface ICourierWaitWorkView extends BaseView {

    void getListDataResult(boolean isSuccess, boolean isRegistered, ArrayList<ZBWaitForTakeOrdersInfo> list, Map<String, String> map);

    void initDialog();

    void initPtrBirdFrameLayout();

    void listIsEnd(boolean isEnd);

    void listIsError(boolean isError);

    void robTicketResult(boolean isSuccess, boolean fatchSuccess, ZBWorkingInfo zbWorkingInfo);

    void showPushTitle();

    void upDataList();
}
