/*
 * Builds CpTemplateViewHolder instances, giving each one the direction and resend proxy that were
 * fixed when the creator was constructed.
 */
package com.milavan.wireless.im.gg.message.cptemplate;

import android.view.View;

import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;
import com.milavan.wireless.im.ui.viewholder.UserViewHolder;
import com.milavan.wireless.im.ui.viewholder.ViewHolderCreator;

public class CpTemplateViewHolderCreator implements ViewHolderCreator {

    /**
     * Ties this creator to MessageType.CP_TEMPLATE so callers can look up which type it serves.
     */
    public static final MessageType TEMPLATE_MESSAGE_TYPE = MessageType.CP_TEMPLATE;

    private UserViewHolder.ViewDirection direction;

    private MessageReSendProxy reSend;

    public CpTemplateViewHolderCreator(UserViewHolder.ViewDirection direction, MessageReSendProxy reSend) {
        this.direction = direction;
        this.reSend = reSend;
    }

    @Override
    public MessageViewHolder create(View view) {
        // Each call returns a new holder, and every holder from one creator shares the same
        // direction and reSend instances.
        return new CpTemplateViewHolder(view, direction, reSend);
    }
}
