/*
 * Fills a chat bubble's content stub with a left or right text layout, then binds a message's text
 * into it. Either inflate method stores the layout's text view, which bindModel later fills, so
 * one of them must run before any bind.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TextMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.emoticon.EmoticonParser;

/**
 * A text (or @) message bubble; emoticon codes in the text show as emoticons.
 */
public class TextViewHolder extends UserViewHolder {
    /**
     * Set only by the inflate methods; it stays null until one of them runs.
     */
    private TextView textView;

    public TextViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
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
        // A message with no text content, or with null text, shows an empty bubble instead of
        // reaching the parser.
        String text = content == null ? null : content.getText();
        textView.setText(text == null ? "" : EmoticonParser.parser(textView.getContext(), text));
    }
}
