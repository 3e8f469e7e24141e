/*
 * Payload reporting whether taking an order succeeded, together with the resulting working-info
 * object.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.ZBWorkingInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TakeProxyOrderResponseData implements IMTOPDataObject {

    public boolean takeSuccess;

    public ZBWorkingInfo commonOrder;

}
