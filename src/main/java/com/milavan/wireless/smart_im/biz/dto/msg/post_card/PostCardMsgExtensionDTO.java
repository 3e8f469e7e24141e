package com.milavan.wireless.smart_im.biz.dto.msg.post_card;

import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO;

/**
 * The extension of a post card message: it carries nothing that the card reads.
 */
public class PostCardMsgExtensionDTO implements IMsgExtensionDTO {
}
