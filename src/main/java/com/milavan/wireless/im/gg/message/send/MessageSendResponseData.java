/*
 * Send result fields use boxed types, so each of them can be null when a value is absent.
 */
package com.milavan.wireless.im.gg.message.send;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageSendResponseData implements IMTOPDataObject {

    public String clientUniqueKey;
    public Integer unReadCnt;
    public Long sessionId;
    public Long msgId;
}
