/*
 * Mtop response for the self-mobile query; its public data field holds the status-and-mobiles
 * object, and the overridden getData returns that same object.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class RegisterSelfmobileQueryResponse extends BaseOutDo {

  public MtopMilavanGuoguouserRegisterSelfmobileQueryResponseData data;

  public RegisterSelfmobileQueryResponse() {
  }


  @Override
  public MtopMilavanGuoguouserRegisterSelfmobileQueryResponseData getData() {
    return this.data;
  }

  public void setData(MtopMilavanGuoguouserRegisterSelfmobileQueryResponseData data) {
    this.data = data;
  }
}
