package com.milavan.wireless.smart_im.biz.dto.msg.post_card;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgBinaryDataDTO;

/**
 * The body of a post card message, read from the post it shares.
 */
public class PostCardMsgBinaryDataDTO implements IMsgBinaryDataDTO {

    public String title;

    public String content;

    public String bizName;

    public String status;

    public String postPicUrl;

    public String jumpUrl;

    public String avatarUrl;

    public String nickname;

    public String shortnickname;
}
