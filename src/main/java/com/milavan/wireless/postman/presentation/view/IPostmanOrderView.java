/*
 * Declares the callbacks an order-placing screen implements: sender autofill, sender
 * point-of-interest choice, sender price query, sender and receiver address choice, order
 * creation, and the success, failure and refresh results of the go-to-send step. Each result has
 * its own method, and failures carry either a raw JSON string or a numeric code.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.commonsharelibrary.net.domain.UserAddressInfoData;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.postman.data.api.entity.OrderCreateRetEntity;
import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;
import com.milavan.wireless.postman.data.api.entity.SenderCacheEntity;
import com.milavan.wireless.postman.data.api.entity.ServiceEntity;

public interface IPostmanOrderView extends BaseView{


    /**
     * Interface fields are implicitly public, static and final, so these codes are constants. They
     * are the values passed to onGotoSendFail.
     */
    public static int GOTO_SEND_FAIL_network = 1;
    public static int GOTO_SEND_FAIL_location = 2;
    public static int GOTO_SEND_FAIL_unknow = 3;


    /**
     * Redeclared from BaseView. The function argument is the action tied to the dialog.
     */
    @Override
    void showMessageDialog(String msg, Function<Void, Void> function);


    public void onAutoCompleteSenderInfo(SenderCacheEntity shippingCacheEntity);

    public void onSenderPOISelect(POIInfoEntity entity);

    public void onSenderPriceQuerySuccess(String price);

    public void onSenderPriceQueryFail();

    public void onSenderSelect(UserAddressInfoData shippingSenderInfo);

    public void onReceiverSelect(UserAddressInfoData shippingSenderInfo);

    public void onOrderCreateSuccess(OrderCreateRetEntity createRetEntity);

    /**
     * Receives the failure as an unparsed JSON string, not as a parsed entity like the success
     * path.
     */
    public void onOrderCreateFail(String failJson);

    public void onGotoSendSuccess();

    /**
     * @param failType one of the GOTO_SEND_FAIL_* constants
     */
    public void onGotoSendFail(int failType);

    public void onGotoSendRefresh(ServiceEntity serviceEntity, CNGeoLocation2D currentPOI);


}
