/*
 * Declares the operations of a reservation order screen. It fills sender and receiver addresses,
 * either from a list or one at a time, and shows the user's nick, mobile and id. It also shows
 * KuaidiPartnerData, reports a disabled service with a message and number, and reports route
 * accessibility.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerData;

import java.util.List;

/**
 * 寄快递预约 订单详情Ｖｉｅｗ
 */
public interface ISendReservationOrderView {

    void updateViewByAddress(List<UserAddressInfoData> addressInfoList);

    void updateViewByAddressSender(UserAddressInfoData userInfo);

    void updateViewByAddressReceiver(UserAddressInfoData userInfo);

    void updateViewByUserInfo(String nick, String mobile, String userId);

    void onQueryKuaidiPartnerInfoSuccess(KuaidiPartnerData data);

    void onSendReserveServiceDisable(String disableMessage, String serviceNumber);
    void onRouteAccessable(boolean accessable);
}
