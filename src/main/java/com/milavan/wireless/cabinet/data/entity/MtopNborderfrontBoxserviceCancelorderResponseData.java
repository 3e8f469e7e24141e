/*
 * The response body of the cancel-order call, with a success flag, a message and the cancel
 * outcome in result.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceCancelorderResponseData implements IMTOPDataObject {

    public boolean success;
    public String msg;
    public CabinetCancelOrderEntity result;

}
