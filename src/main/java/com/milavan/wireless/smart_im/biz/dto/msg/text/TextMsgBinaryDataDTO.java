package com.milavan.wireless.smart_im.biz.dto.msg.text;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a text message: its text.
 */
public class TextMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String text;
}
