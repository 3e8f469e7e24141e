/*
 * Payment-result fields of the check query, and the boxed types let an absent field stay null.
 */
package com.milavan.wireless.im.gg.message.packet.check;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedPacketCheckResultResponseData implements IMTOPDataObject {

    public Long clusterId;
    public Long senderId;
    public Integer status;
}
