/*
 * Payload of the send-message-to-postman call; result stays false until it is set.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessSendMessageToPostmanResponseData implements IMTOPDataObject {
    /**
     * 通知快递员状态 true or false
     */
    public boolean result;
}
