/*
 * Generic sender-service result: message code, message, success flag and a typed data payload.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnWirelessCNSenderServiceResultModel<T> implements IMTOPDataObject {
    public String msgCode;
    public String message;
    public Boolean success = true;
    public T data;

    public String getMsgCode() {
        return msgCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A null success yields false instead of failing on unboxing; the field itself starts as true.
     */
    public boolean isSuccess() {
        return success != null && success;
    }

    public T getData() {
        return data;
    }
}
