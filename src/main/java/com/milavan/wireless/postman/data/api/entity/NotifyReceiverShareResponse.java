package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the notify-receiver share answer: result is the link the page shares.
 */
public class NotifyReceiverShareResponse implements IMTOPDataObject {
    public String result;
}
