package com.milavan.wireless.homepage.rpc.ads;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of an ad interaction's answer (add to cart, coupon, follow): the status the server
 * gives the action.
 */
public class MtopAlimamaInsaTradeCartAddResponseData implements IMTOPDataObject {
  private long status;

  public long getStatus() {
    return status;
  }

  public void setStatus(long status) {
    this.status = status;
  }
}
