/*
 * Mtop response for a coupon add call; the overridden getData types the payload as
 * MtopAlimamaInsaTradeCartAddResponseData, the same type the cart-add and follow-add responses
 * use.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.ads.MtopAlimamaInsaTradeCartAddResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAlimamaCouponAddResponse extends BaseOutDo {

  private MtopAlimamaInsaTradeCartAddResponseData data;

  @Override
  public MtopAlimamaInsaTradeCartAddResponseData getData() {
    return data;
  }

  public void setData(MtopAlimamaInsaTradeCartAddResponseData data) {
    this.data = data;
  }
}
