package com.milavan.wireless.widget.dialog.videodailog;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder2;
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView;
import com.milavan.wireless.utils.DensityUtil;

/**
 * The text sheet with a video above its text: the video plays in a loop once it is ready, and the
 * image stands in while there is no video.
 */
public class VideoDialogBuilder extends TextBuilder2 {

    private static final int MEDIA_HEIGHT_DP = 200;

    private VideoView videoView;
    private ImageView imageView;

    public VideoDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public VideoDialogBuilder setTitle(String title) {
        if (title != null) {
            super.setTitle(title);
        }
        return this;
    }

    public VideoDialogBuilder setSubtitle(String subtitle) {
        if (subtitle != null) {
            setSubTitle(subtitle);
        }
        return this;
    }

    public VideoDialogBuilder setVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return this;
        }
        if (videoView == null) {
            videoView = new VideoView(getContentView().getContext());
            addMediaView(videoView);
        }
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        return this;
    }

    public VideoDialogBuilder setImageUrl(String imageUrl) {
        // The video, when there is one, takes the image's place.
        if (TextUtils.isEmpty(imageUrl) || videoView != null) {
            return this;
        }
        if (imageView == null) {
            imageView = new ImageView(getContentView().getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addMediaView(imageView);
        }
        ImageLoaderSupport.getInstance().loadImage(imageView, imageUrl);
        return this;
    }

    private void addMediaView(View mediaView) {
        CNBottomSheetBaseView sheetView = getContentView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(sheetView.getContext(), MEDIA_HEIGHT_DP));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mediaView.setLayoutParams(params);
        sheetView.addView(mediaView, sheetView.indexOfChild(sheetView.getContentContainer()));
    }
}
