/*
 * The response body of the confirm-delivery call, where result is itself a boolean alongside the
 * success flag, code and message.
 */
package com.milavan.wireless.cabinet.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceConfirmdeliveryResponseData implements IMTOPDataObject {

    public String code;
    public boolean result;
    public String msg;
    public boolean success;

}
