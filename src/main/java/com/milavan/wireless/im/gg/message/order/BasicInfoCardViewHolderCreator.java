/*
 * Builds BasicInfoCardViewHolder instances and gives each one the same MessageSendProxy from the
 * constructor, so every card's send button posts through that proxy.
 */
package com.milavan.wireless.im.gg.message.order;

import android.view.View;

import com.milavan.wireless.im.ui.MessageSendProxy;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;
import com.milavan.wireless.im.ui.viewholder.ViewHolderCreator;

public class BasicInfoCardViewHolderCreator implements ViewHolderCreator {

    private MessageSendProxy mSendProxy;

    public BasicInfoCardViewHolderCreator(MessageSendProxy sendProxy) {

        mSendProxy = sendProxy;
    }

    @Override
    public MessageViewHolder create(View view) {
        return new BasicInfoCardViewHolder(view, mSendProxy);
    }
}
