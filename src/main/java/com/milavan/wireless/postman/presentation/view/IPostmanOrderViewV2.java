/*
 * Callbacks for the order-placing screen: a progress toggle, the chosen sender and receiver
 * addresses, and the results of the entry-rolling and service-time queries. Order creation reports
 * an order code on success, or an error code and message on failure.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.postman.data.api.entity.PostmanRollEntity;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;

public interface IPostmanOrderViewV2 {

    public void showProgress(final boolean show);

    public void onReceiverSelect(final UserAddressInfoData receiver);

    public void onSenderSelect(final UserAddressInfoData sender);

    public void onQueryEntryRollingSuccess(PostmanRollEntity rollEntity);

    public void onQueryEntryRollingFail();

    public void onQueryServiceTimeListSuccess(ServiceTimeDTO serviceTimeDTO);

    public void onQueryServiceTimeListFail();

    public void onOrderCreateSuccess(String orderCode);

    public void onOrderCreateFail(String errorCode, String errorMsg);

}
