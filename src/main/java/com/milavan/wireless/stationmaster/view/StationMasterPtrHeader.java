/*
 * Refresh header that shows a GIF from the app assets in a Fresco SimpleDraweeView and ties its
 * animation to the refresh cycle. Each constructor inflates the layout and builds a controller
 * with autoplay off. The GIF therefore stays still until onUIRefreshBegin starts the controller's
 * Animatable, and onUIRefreshComplete stops it again. The controller listener only logs load
 * success or failure. The prepare, position-change and reset callbacks do nothing beyond the
 * $ipChange check.
 */
package com.milavan.wireless.stationmaster.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.PositionChangeInfo;

public class StationMasterPtrHeader extends FrameLayout implements PtrUIHandler {

    public transient static volatile IpChange $ipChange;
    /**
     * Log tag used by the controller listener's success and failure messages.
     */
    private final String TAG = "StationMasterPtrHeader";
    private SimpleDraweeView mPullRefreshImageView;

    public StationMasterPtrHeader(Context context) {
        super(context);
        initViews();
    }

    public StationMasterPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StationMasterPtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Public and called from every constructor; calling it again would inflate a second copy of
     * the layout into this header and replace the controller.
     */
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Inflating with this as the root attaches the layout to the header and returns the header
        // itself, so the findViewById below searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.station_master_ptr_header, this);
        Uri uri = Uri.parse("asset:///station_master_pull_refresh.gif");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                    // The anonymous listener has its own $ipChange hook, separate from the
                    // header's.
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("589a3e9a", new Object[]{this, id, imageInfo, animatable});
                        } else {
                            Log.e(TAG, "加载gif完成");
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("bae09e79", new Object[]{this, id, throwable});
                        } else {
                            Log.e(TAG, "加载gif失败", throwable);
                        }
                    }
                })
                .build();
        // The cast requires pull_refresh_imageview in this layout to be a SimpleDraweeView; any
        // other type throws ClassCastException here.
        mPullRefreshImageView = (SimpleDraweeView) view.findViewById(R.id.pull_refresh_imageview);
        mPullRefreshImageView.setController(controller);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("21ad20ef", new Object[]{this, frame});
            return;
        }
        // Each link is checked because the view, its controller or its Animatable may be absent,
        // for example before the GIF has loaded or after a failure; in that case the refresh runs
        // with a still image.
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null && mPullRefreshImageView.getController().getAnimatable() != null) {
            mPullRefreshImageView.getController().getAnimatable().start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("72ce1bcf", new Object[]{this, frame});
            return;
        }
        // Stops the GIF when the frame finishes refreshing; with no Animatable, nothing happens.
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null && mPullRefreshImageView.getController().getAnimatable() != null) {
            mPullRefreshImageView.getController().getAnimatable().stop();
        }
    }

    /**
     * Handles no method names and always throws InstantReloadException.
     */
    public static Object ipc$super(StationMasterPtrHeader header, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/stationmaster/view/StationMasterPtrHeader"));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8cc6f351", new Object[]{this, frame});
        }
    }

    /**
     * Pull distance is not used, so the GIF does not follow the finger; apart from the hook, this
     * call has no effect.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo ptrIndicator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ea7ecb68", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), ptrIndicator});
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6825f354", new Object[]{this, frame});
        }
    }
}
