package com.milavan.wireless.smart_im.biz.dto.msg.post_card;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of a post card: the post and its author.
 */
public class PostCardMsgDXData extends IDxRenderDTO {

    public String title;

    public String content;

    public String bizName;

    public String status;

    public String postPicUrl;

    public AuthorAvatar authorAvatar;

    public EventParams eventParams;

    public EventParams resendEventParams;

    public static class AuthorAvatar {

        public String avatarUrl;

        public String nickname;

        /** The nickname's last character, shown when there is no avatar. */
        public String shortnickname;
    }
}
