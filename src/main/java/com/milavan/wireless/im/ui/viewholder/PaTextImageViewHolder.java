/*
 * Shows a card with a title and a picture for a text-image message, on either side of a
 * conversation. Both parent inflate hooks load the same layout into the ViewStub and cache the
 * title, image and root views. bindModel later fills these, loading the picture through the image
 * adapter found at construction. A tap on the card, title or image goes to an externally set click
 * listener if there is one; otherwise it opens HybridActivity on the message's link.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.PaTextImageMsgContent;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.support.HybridActivity;

public class PaTextImageViewHolder extends UserViewHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * Looked up once per holder from the AdapterManager registry and reused for every bind.
     */
    private IImageAdapter mImageAdapter;
    private PaTextImageOnClickListener onClickListener;
    private TextView titleTxt;
    private ImageView imageView;
    /**
     * Inflated stub content. It serves as a click target and supplies the Context used when
     * routing.
     */
    private View root;

    public PaTextImageViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
        this.mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
    }

    @Override
    public void inflateLeftView(View root, ViewStub stub) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("12b1142c", new Object[]{this, root, stub});
            return;
        }

        // Left and right rows share one layout, so this matches inflateRightView.
        initView(stub);
    }

    @Override
    public void inflateRightView(View root, ViewStub stub) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bc5cde13", new Object[]{this, root, stub});
            return;
        }

        initView(stub);
    }

    private void initView(ViewStub stub) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3a08d6e8", new Object[]{this, stub});
            return;
        }

        // The layout has to be set before inflate(). A ViewStub can be inflated only once, so
        // initView should run once per holder.
        stub.setLayoutResource(R.layout.im_message_pa_text_image);
        root = stub.inflate();
        titleTxt = (TextView) root.findViewById(R.id.title);
        imageView = (ImageView) root.findViewById(R.id.message_image_content);
    }

    @Override
    public void bindModel(final Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6aac25d2", new Object[]{this, message});
            return;
        }

        final PaTextImageMsgContent content = message.getMessageContent(PaTextImageMsgContent.class);
        // Binding stops here, before any view or listener is touched, when the message carries no
        // PaTextImageMsgContent.
        if (content == null) return;

        titleTxt.setText(content.getTitle());
        mImageAdapter.loadImage(imageView, content.getPicUrl());

        // One listener is shared by the three views, so a tap anywhere on the card acts the same.
        // It captures message and content from this bind, and the next bind replaces it.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                // The field is read at tap time, so a listener set after binding still takes over.
                // When one is present, the default routing below does not run.
                if (onClickListener != null){
                    onClickListener.onClick(message);
                    return;
                }

                routerUrl(root.getContext(), content);
            }
        };
        root.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
        titleTxt.setOnClickListener(clickListener);
    }

    private void routerUrl(Context context, PaTextImageMsgContent content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b33206ff", new Object[]{this, context, content});
            return;
        }

        // The link goes out as webview_url. An empty or null title falls back to a fixed default
        // label for hybrid_title.
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra("webview_url", content.getLink());
        intent.putExtra("hybrid_title", TextUtils.isEmpty(content.getTitle())?"服务号":content.getTitle());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setOnClickListener(PaTextImageOnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("824ae6f5", new Object[]{this, onClickListener});
            return;
        }

        this.onClickListener = onClickListener;
    }

    /**
     * Throws InstantReloadException for any name, the same way as the base holder.
     */
    public static Object ipc$super(PaTextImageViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/viewholder/PaTextImageViewHolder"));
    }

    /**
     * Receives the whole message rather than the parsed content, so the handler parses it itself.
     */
    public interface PaTextImageOnClickListener{
        void onClick(Message message);
    }
}
