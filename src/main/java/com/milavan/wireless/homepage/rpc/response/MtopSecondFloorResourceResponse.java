/*
 * Mtop response whose SecondFloorEntry payload sits in a public field and is also exposed through
 * the overridden getData and setData.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.entity.SecondFloorEntry;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopSecondFloorResourceResponse extends BaseOutDo {
	public SecondFloorEntry data;

  @Override
  public SecondFloorEntry getData() {
    return data;
  }

  public void setData(SecondFloorEntry data) {
    this.data = data;
  }

}
