/*
 * Builds a video component: creates a CpmVideoView with the payload's mediaUrl and the stored
 * ifsUrl, then fetches coverUrl as a bitmap and hands the view to the listener only after that
 * cover arrives.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.downloader.ComponentImgDownloader;
import com.taobao.alimama.component.view.video.CpmVideoView;
import com.taobao.phenix.animate.AnimatedImageDrawable;

public class VideoRender extends AbsComponentRender {

    private CpmVideoView videoView;
    /**
     * Copied into the view while render runs, so setIfsUrl must be called before render to have
     * any effect.
     */
    private String ifsUrl;

    @Override
    public void render(Context context, JSONObject jsonObject, final OnRenderListener renderListener) {
        videoView = new CpmVideoView(context);
        videoView.setPid(pid);
        String videoUrl = jsonObject.getString("mediaUrl");
        String coverUrl = jsonObject.getString("coverUrl");
        videoView.setVideoUrl(videoUrl);
        videoView.setIfsUrl(ifsUrl);
        ComponentImgDownloader.ImageRequest2 request = new ComponentImgDownloader.ImageRequest2(namespace, coverUrl);
        // Sizes the cover request from the inherited layout params. Completion is reported only
        // from fetchComplete with index 1, so a fetch that never reports index 1, or ends in
        // fetchGifComplete, never calls onRenderComplete.
        request.setImageParams(layoutParams.width, layoutParams.height, imageConfig, pid).setFetchListener(new ComponentImgDownloader.OnFetchListener() {
            @Override
            public void fetchComplete(Bitmap bitmap, int index) {
                if (index == 1) {
                    videoView.setCoverImage(bitmap);
                    if (renderListener != null) {
                        renderListener.onRenderComplete(componentKey, videoView, getRenderInfo());
                    }
                }
            }

            @Override
            public void fetchGifComplete(AnimatedImageDrawable drawable, int index) {
            }
        }).build().fetch(false);
    }

    public void setIfsUrl(String ifsUrl) {
        this.ifsUrl = ifsUrl;
    }
}
