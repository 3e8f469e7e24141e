package com.milavan.wireless.im.ui.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.ImageMessageContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.wangxin.message.viewholder.WidthHeightRatio;

import java.io.File;

/**
 * A picture bubble sized to its ratio bucket (160dp on the long side); the local file is shown
 * while it is there, else the uploaded picture.
 */
public class ImageViewHolder extends UserViewHolder {
    private static final int LONG_SIDE_DP = 160;

    private final WidthHeightRatio ratio;
    private ImageView imageView;

    public ImageViewHolder(View itemView, ViewDirection direction, WidthHeightRatio ratio, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
        this.ratio = ratio;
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
        contentStub.setLayoutResource(R.layout.im_message_image);
        imageView = (ImageView) contentStub.inflate().findViewById(R.id.message_image_content);
        float density = imageView.getResources().getDisplayMetrics().density;
        int longSide = (int) (LONG_SIDE_DP * density);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (ratio.getValue() >= 1) {
            params.width = longSide;
            params.height = (int) (longSide / ratio.getValue());
        } else {
            params.height = longSide;
            params.width = (int) (longSide * ratio.getValue());
        }
        imageView.setLayoutParams(params);
    }

    @Override
    public void bindModel(Message message) {
        ImageMessageContent content = message.getMessageContent(ImageMessageContent.class);
        IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (content == null || imageAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(content.getLocalPath()) && new File(content.getLocalPath()).exists()) {
            imageAdapter.loadImage(imageView, Uri.fromFile(new File(content.getLocalPath())));
        } else if (!TextUtils.isEmpty(content.getUrl())) {
            imageAdapter.loadImage(imageView, content.getUrl());
        }
    }
}
