package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnWirelessCNSenderServiceResultModel<T> implements IMTOPDataObject {
    public String msgCode;
    public String message;
    /**
     * success starts true, so an absent flag reads as success.
     */
    public Boolean success = true;
    public T data;
}
