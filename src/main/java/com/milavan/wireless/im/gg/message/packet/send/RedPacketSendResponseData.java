/*
 * Payload returned after a red packet is created: it echoes the sent fields and adds status
 * counters such as how many packets were claimed. Every field is an object type, so any value
 * missing from the response stays null.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import java.math.BigDecimal;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedPacketSendResponseData implements IMTOPDataObject {

    public String orderInfo;

    public Long clusterId;

    public Long senderId;  // 红包发送者id

    public BigDecimal amount;

    public Integer size;  // 红包数量

    public String memo;  //  红包备注

    public Integer type;  // 类型

    public Integer alipayStatus;

    public Integer receivedCount;  // 已经领取的红包个数

    public Integer status;

    public Integer version;  // 版本号

    /**
     * Receivers come back as a list of ids, while the request sends them as one string.
     */
    public List<Long> receiverList;
}
