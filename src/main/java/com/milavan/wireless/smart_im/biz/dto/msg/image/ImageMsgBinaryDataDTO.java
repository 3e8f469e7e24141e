package com.milavan.wireless.smart_im.biz.dto.msg.image;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of an image message: the picture shown (local file or thumbnail) and the original.
 */
public class ImageMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String imgUrl;

    public String imgOriginalUrl;
}
