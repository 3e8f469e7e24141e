package com.milavan.wireless.im.ui.viewholder;

import com.milavan.wireless.im.message.Message;

/**
 * Called around each bind of a message to its view holder; each returns the message that binding
 * goes on with.
 */
public interface OnBindViewHolderListener {

    Message beforeBind(MessageViewHolder viewHolder, Message message);

    Message afterBind(MessageViewHolder viewHolder, Message message);
}
