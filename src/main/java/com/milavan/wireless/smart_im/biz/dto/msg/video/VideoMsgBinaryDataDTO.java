package com.milavan.wireless.smart_im.biz.dto.msg.video;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a video message: its cover picture and its length in milliseconds.
 */
public class VideoMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String imgUrl;

    public long duration;
}
