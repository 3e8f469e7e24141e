package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TextMessageContent;

/**
 * The record of a phone call in the chat, in a bubble; it is never sent again, so it has no
 * resend.
 */
public class CallRecordViewHolder extends UserViewHolder {
    private TextView textView;

    public CallRecordViewHolder(View itemView, ViewDirection direction) {
        super(itemView, direction, null);
    }

    @Override
    public void inflateLeftView(View parent, ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.im_message_text_left);
        textView = (TextView) contentStub.inflate().findViewById(R.id.message_text_content);
    }

    @Override
    public void inflateRightView(View parent, ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.im_message_text_right);
        textView = (TextView) contentStub.inflate().findViewById(R.id.message_text_content);
    }

    @Override
    public void bindModel(Message message) {
        TextMessageContent content = message.getMessageContent(TextMessageContent.class);
        textView.setText(content == null || content.getText() == null
                ? textView.getContext().getString(R.string.message_call_record) : content.getText());
    }
}
