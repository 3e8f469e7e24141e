/*
 * Request for the address check API; public fields set the API name, version and both flags to
 * false, and carry the detailed address and area name.
 */
package com.milavan.wireless.postman.data.api.impl;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VerifySenderAddressRequest implements IMTOPDataObject {

      public String API_NAME = "mtop.nbordercenter.nbaddressservice.isrightaddress";
      public String VERSION = "1.0";
      public boolean NEED_ECODE = false;
      public boolean NEED_SESSION = false;

      /** 详细地址 */
      public String detailAddr = null;

    /**
     * 省市区名称,如:北京,北京市,昌平区
     */
      public String areaName = null;
}
