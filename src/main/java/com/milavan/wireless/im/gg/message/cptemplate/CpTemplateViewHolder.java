/*
 * Shows a CP template chat message as plain text in a bubble. Each inflate method puts a text
 * layout into the stub and keeps the inflated TextView. bindModel then fills that view from the
 * message's text content, so one of the inflate methods must run before bindModel, because
 * contentTextView is set only there.
 */
package com.milavan.wireless.im.gg.message.cptemplate;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TextMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.viewholder.UserViewHolder;

public class CpTemplateViewHolder extends UserViewHolder {

    private TextView contentTextView;

    public CpTemplateViewHolder(View view, ViewDirection direction, MessageReSendProxy reSend) {
        super(view, direction, reSend);
    }

    @Override
    public void inflateLeftView(View parent, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.im_message_text_left);
        // The cast relies on the root view of the layout being a TextView; any other root would
        // throw ClassCastException here.
        contentTextView = (TextView) viewStub.inflate();
    }

    @Override
    public void inflateRightView(View parent, ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.im_message_text_right);
        contentTextView = (TextView) viewStub.inflate();
    }

    @Override
    public void bindModel(Message message) {
        TextMessageContent messageContent = message.getMessageContent(TextMessageContent.class);
        // The payload is always read as TextMessageContent, so the stored content is expected to
        // be in that text form.
        contentTextView.setText(messageContent.getText());
    }


}
