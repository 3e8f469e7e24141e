package com.milavan.wireless.smart_im.biz.dto.msg.welcome;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a welcome message: its text.
 */
public class WelcomeMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String text;
}
