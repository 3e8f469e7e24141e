package com.milavan.wireless.smart_im.biz.dto.msg.base.binary;

/**
 * The body of a chat message, as its binary data (or its text, image or video content) is read
 * into the DTO class that the message's render names.
 */
public interface IMsgBinaryDataDTO {
}
