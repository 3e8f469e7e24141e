/*
 * Mtop response for a follow add-card call; getData is overridden to return the shared
 * MtopAlimamaInsaTradeCartAddResponseData payload set through setData.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.ads.MtopAlimamaInsaTradeCartAddResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAlimamaFollowAddCardResponse extends BaseOutDo {

  private MtopAlimamaInsaTradeCartAddResponseData data;

  @Override
  public MtopAlimamaInsaTradeCartAddResponseData getData() {
    return data;
  }

  public void setData(MtopAlimamaInsaTradeCartAddResponseData data) {
    this.data = data;
  }
}
