package com.milavan.wireless.im.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TemplateMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;

/**
 * A template card with a title, a picture and a description.
 */
public class TitleImageDescTplViewHolder extends TitleDescTplViewHolder {

    public TitleImageDescTplViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
    }

    @Override
    public void bindModel(Message message) {
        super.bindModel(message);
        TemplateMessageContent content = message.getMessageContent(TemplateMessageContent.class);
        ImageView image = (ImageView) card.findViewById(R.id.template_image);
        image.setVisibility(View.VISIBLE);
        image.setImageDrawable(null);
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (content != null && content.getPicUrl() != null && imageAdapter != null) {
            imageAdapter.loadImage(image, content.getPicUrl());
        }
    }
}
