/*
 * Shows the header of a pull-to-refresh frame as an animated GIF from the app assets, which plays
 * only while a refresh runs. Each constructor inflates the header layout into this view and gives
 * the image view a Fresco controller with autoplay off. The frame's PtrUIHandler callbacks then
 * start the animation when a refresh begins and stop it when it completes. Reset, prepare and
 * position changes do nothing here beyond the $ipChange forward.
 */
package com.milavan.wireless.im.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.PositionChangeInfo;

public class ImDefaultPtrHeader extends FrameLayout implements PtrUIHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * An instance field, so the anonymous controller listener can read it for its log calls.
     */
    private final String TAG = "StationMasterPtrHeader";
    /**
     * Stays null until initViews runs. Because all three constructors call initViews, it is set
     * once construction finishes.
     */
    private SimpleDraweeView mPullRefreshImageView;

    public ImDefaultPtrHeader(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ImDefaultPtrHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImDefaultPtrHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as the root, so the layout's children are attached here, and
     * pull_refresh_imageview is then looked up inside the inflated tree.
     */
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_default_ptr_header, this);
        Uri uri = Uri.parse("asset:///station_master_pull_refresh.gif");
        // Autoplay is off so that the GIF stays still until onUIRefreshBegin starts it.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(false);
        // The listener only logs whether the image loaded or failed. It starts no animation
        // itself.
        AbstractDraweeController controller = builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("589a3e9a", new Object[]{this, id, imageInfo, anim});
                    return;
                }
                Log.e(TAG, "加载gif完成");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("bae09e79", new Object[]{this, id, throwable});
                    return;
                }
                Log.e(TAG, "加载gif失败", throwable);
            }
        }).build();
        mPullRefreshImageView = view.findViewById(R.id.pull_refresh_imageview);
        mPullRefreshImageView.setController(controller);
    }

    /**
     * Even though there is no return after the forward, nothing follows, so the method does
     * nothing either way.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6825f354", new Object[]{this, frame});
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cc6f351", new Object[]{this, frame});
        }
    }

    /**
     * Fresco's controller returns no Animatable until the animated image has loaded, so a refresh
     * that begins before the GIF is ready shows a still frame rather than animating.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21ad20ef", new Object[]{this, frame});
            return;
        }
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null) {
            if (mPullRefreshImageView.getController().getAnimatable() != null) {
                mPullRefreshImageView.getController().getAnimatable().start();
            }
        }

    }

    /**
     * Uses the same null checks as onUIRefreshBegin, so stopping before the GIF has loaded does
     * nothing.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72ce1bcf", new Object[]{this, frame});
            return;
        }
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null) {
            if (mPullRefreshImageView.getController().getAnimatable() != null) {
                mPullRefreshImageView.getController().getAnimatable().stop();
            }
        }
    }

    /**
     * Pull distance and touch state are not used, so the header does not change while it is being
     * dragged.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo ptrIndicator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea7ecb68", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), ptrIndicator});
        }
    }

    /**
     * Has no cases to match, so it always throws InstantReloadException naming the requested
     * string and its hash code.
     */
    public static Object ipc$super(ImDefaultPtrHeader header, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/im/view/ImDefaultPtrHeader"));
    }
}
