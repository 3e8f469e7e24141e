package com.milavan.wireless.smart_im.biz.dto.msg.barter;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;


/**
 * The body of a barter message: the two goods exchanged, or the address to confirm.
 */
public class BarterMsgBinaryDataDTO extends BarterMsgDataDTOBase implements IMsgBinaryDataDTO {

    public String subTitle;

    public String userItemPic;

    public String userItemContent;

    public String userItemUrl;

    public String exchangeUserItemPic;

    public String exchangeUserItemContent;

    public String exchangeItemUrl;
}
