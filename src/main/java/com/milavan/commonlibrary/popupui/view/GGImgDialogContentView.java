/*
 * Fills the base dialog frame with a title, a link-capable text body and an image, built from the
 * gg_dialog_img layout. getSubContentView inflates that layout and keeps its three views during
 * the base constructor. setData first applies the shared fields and then, only for a
 * GuoguoImgDialogDto, the title, line count, content with its link, and image.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

public class GGImgDialogContentView extends GGBaseDialogContentView {

    private TextView mTitleTv;
    private SpannableLinkTextView contentView;
    private ImageView imgView;

    public GGImgDialogContentView(Context context) {
        this(context, null);
    }

    public GGImgDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGImgDialogContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getSubContentView() {
        // Runs inside the base constructor, before this class's own initializers, so these fields
        // must stay without initializers or they would be reset. Inflating with a null root drops
        // the layout root's own layout_ attributes.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.gg_dialog_img, null);
        mTitleTv = (TextView) contentView.findViewById(R.id.gg_img_dialog_title);
        this.contentView = (SpannableLinkTextView) contentView.findViewById(R.id.gg_img_dialog_content);
        imgView = (ImageView) contentView.findViewById(R.id.gg_img_dialog_img);
        return contentView;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof GuoguoImgDialogDto)) {
            return;
        }
        GuoguoImgDialogDto imgDialog = (GuoguoImgDialogDto) dialogDto;
        setTitle(imgDialog.title);
        if (contentView != null) {
            contentView.setLines(imgDialog.lines);
        }
        setSpannableContent(imgDialog.content, imgDialog.spannableText, imgDialog.spannableUrl);
        if (imgDialog.mListener != null) {
            setSpannableContentWithListener(imgDialog.content, imgDialog.spannableText, imgDialog.mListener);
        }
        setImg(imgDialog.url);
    }

    public void setContent(CharSequence content) {
        setSpannableContent(content, null, null);
    }

    public void setSpannableContent(CharSequence content, CharSequence spannableText, String spannableUrl) {
        // Empty or null content returns early, leaving the earlier text and link in place.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.contentView.setText(content);
        this.contentView.setSpannableLinkText(spannableText, spannableUrl);
    }

    public void setSpannableContentWithListener(CharSequence content, CharSequence spannableText, OnClickListener onClickListener){
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.contentView.setText(content);
        this.contentView.setSpannableLinkTextWithListener(spannableText, onClickListener);
    }

    public void setTitle(CharSequence title) {
        // Null or empty text hides the title view.
        if (mTitleTv != null && !TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(GONE);
        }
    }


    /**
     * An empty URL hides the image; otherwise the view is shown before loading ends, the bitmap is
     * set on the UI thread when the load completes, and a failed load leaves the view as it was.
     */
    public void setImg(String url) {
        if (TextUtils.isEmpty(url)) {
            imgView.setVisibility(GONE);
            return;
        }
        imgView.setVisibility(VISIBLE);
        ImageLoaderSupport.on().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }
}
