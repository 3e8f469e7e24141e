/*
 * Shows a fixed notice in place of a message's content, reusing the text bubble layouts for either
 * side. The notice is set once when the stub is inflated, so binding has nothing to change.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.ui.MessageReSendProxy;

/**
 * A bubble for a message this version cannot show: it says so.
 */
public class UnknownViewHolder extends UserViewHolder {

    public UnknownViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
    }

    @Override
    public void inflateLeftView(View parent, ViewStub contentStub) {
        inflate(contentStub, R.layout.im_message_text_left);
    }

    @Override
    public void inflateRightView(View parent, ViewStub contentStub) {
        inflate(contentStub, R.layout.im_message_text_right);
    }

    /**
     * Shared by both sides: only the layout differs, and each layout has the same text view id.
     */
    private void inflate(ViewStub contentStub, int layout) {
        contentStub.setLayoutResource(layout);
        ((TextView) contentStub.inflate().findViewById(R.id.message_text_content)).setText(R.string.message_unknown_type);
    }

    /**
     * Left empty because the notice does not depend on the message.
     */
    @Override
    public void bindModel(Message message) {
    }
}
