package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TemplateMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;

/**
 * A template card with a title and a description.
 */
public class TitleDescTplViewHolder extends UserViewHolder {
    protected View card;
    private TextView title;
    private TextView desc;

    public TitleDescTplViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
    }

    @Override
    public void inflateLeftView(View parent, ViewStub contentStub) {
        inflate(contentStub);
    }

    @Override
    public void inflateRightView(View parent, ViewStub contentStub) {
        inflate(contentStub);
    }

    private void inflate(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.im_message_template);
        card = contentStub.inflate();
        title = (TextView) card.findViewById(R.id.template_title);
        desc = (TextView) card.findViewById(R.id.template_desc);
    }

    @Override
    public void bindModel(Message message) {
        TemplateMessageContent content = message.getMessageContent(TemplateMessageContent.class);
        title.setText(content == null ? null : content.getTitle());
        desc.setText(content == null ? null : content.getDesc());
    }
}
