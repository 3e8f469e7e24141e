/*
 * Shows a pull-to-refresh header with an animated image from the app's assets, played only while a
 * refresh is running. configure must be called once after construction: it inflates the layout
 * into this view, sizes a spacer from headerHeight and gives the image view a Fresco controller
 * with autoplay off. Until configure runs, mPullRefreshImageView is null and the refresh callbacks
 * do nothing. As a PtrUIHandler it starts the animation when a refresh begins, stops it when the
 * refresh completes, and forwards each pull position to an optional listener.
 */
package com.milavan.wireless.cubex.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.PositionChangeInfo;

/**
 * cubex 的动态图片下拉刷新header（加载本地资源中的动态图片）
 */
public class CubexCustomerGifHeader extends FrameLayout implements PtrUIHandler {
    /**
     * When this static hook is set, each method forwards to its ipc$dispatch and returns early.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag for image load results.
     */
    private final String TAG = "CubexCustomerPtrHeader";
    /**
     * Image view from the inflated layout; null until configure runs.
     */
    private SimpleDraweeView mPullRefreshImageView;
    /**
     * Optional receiver of pull positions; while it is null, positions are not reported.
     */
    private PtrClassicDefaultHeader.UIPositionChangeListener uiPositionChangeListener;

    public CubexCustomerGifHeader(Context context) {
        this(context, null);
    }

    public CubexCustomerGifHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CubexCustomerGifHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates the layout into this frame again; CubeXPtrFrameLayout calls it once per
     * new header.
     */
    public void configure(JSONObject gifPullRefreshConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d1747c8", new Object[]{this, gifPullRefreshConfig});
            return;
        }

        // Inflating with this view as root attaches the layout, so rootView is this frame itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cubex_customer_ptr_header, this);
        mPullRefreshImageView = rootView.findViewById(R.id.pull_refresh_imageview);
        View pullRefreshHeightView = rootView.findViewById(R.id.pull_refresh_height);      //手动设置的幻影view，控制CubexCustomerGifHeader最高高度
        String type = gifPullRefreshConfig.getString("type");        //下拉刷新header类型
        String resource = gifPullRefreshConfig.getString(CubeXPtrFrameLayout.RESOURCE);        //本地图片名称
        int headerHeight = gifPullRefreshConfig.getIntValue(CubeXPtrFrameLayout.HEADER_HEIGHT_KEY);   //Header的顶部距离。
        //设置幻影view的高度
        if (pullRefreshHeightView.getLayoutParams() != null) {
            // A missing headerHeight reads as 0 through getIntValue and leaves the spacer
            // zero-height; a value of 60 becomes DensityUtil.dp2px(context, 60) for the spacer's
            // layout height.
            ViewGroup.LayoutParams height = pullRefreshHeightView.getLayoutParams();
            height.height = DensityUtil.dp2px(getContext(), headerHeight);
            pullRefreshHeightView.setLayoutParams(height);
        }

        //根据配置加载对应的本地资源图片到header上
        Uri imageUri = null;
        if (TextUtils.equals(CubeXPtrFrameLayout.GIF_NATIVE_TYPE, type) && !TextUtils.isEmpty(resource)) {
            imageUri = Uri.parse("asset:///" + resource);
        }

        //若获取参数串错误，则加载默认gif
        if (imageUri == null) {
            imageUri = Uri.parse("asset:///cubxjs_default_pull_refresh.gif");
        }

        // Autoplay is off, so the image stays still until onUIRefreshBegin starts its animatable.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUri)
                .setAutoPlayAnimations(false)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("589a3e9a", new Object[]{this, id, imageInfo, anim});
                            return;
                        }

                        Log.e(TAG, "加载gif完成");
                        // A null image info leaves the view at its layout size.
                        if (imageInfo == null) {
                            return;
                        }
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        // The view takes the image's pixel size and ratio; for example, a 300x150
                        // image gives an aspect ratio of 2.0 and 300 by 150 layout params.
                        mPullRefreshImageView.setAspectRatio((float) width / height);
                        mPullRefreshImageView.getLayoutParams().width = width;
                        mPullRefreshImageView.getLayoutParams().height = height;
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("bae09e79", new Object[]{this, id, throwable});
                            return;
                        }

                        // A load failure is only logged; nothing else is changed.
                        Log.e(TAG, "加载gif失败", throwable);
                    }
                })
                .build();
        mPullRefreshImageView.setController(controller);
    }

    /**
     * Reset and prepare need no work for this header.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6825f354", new Object[]{this, frame});
            return;
        }

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cc6f351", new Object[]{this, frame});
            return;
        }

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21ad20ef", new Object[]{this, frame});
            return;
        }

        // Each link is checked because the view is null before configure, and the controller has
        // no animatable until an animated image has loaded.
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null && mPullRefreshImageView.getController().getAnimatable() != null) {
            mPullRefreshImageView.getController().getAnimatable().start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72ce1bcf", new Object[]{this, frame});
            return;
        }

        // Stops the animation when the refresh finishes, using the same null checks as the start.
        if (mPullRefreshImageView != null && mPullRefreshImageView.getController() != null && mPullRefreshImageView.getController().getAnimatable() != null) {
            mPullRefreshImageView.getController().getAnimatable().stop();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ea7ecb68", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), info});
            return;
        }

        // Position and percent go to the listener unchanged; with no listener set, the update is
        // dropped.
        int currentPosition = info.getCurrentPosition();
        float percent = info.getPercent();
        if (uiPositionChangeListener != null) {
            uiPositionChangeListener.onUIPositionChange(currentPosition, percent);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops position reports.
     */
    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener uiPositionChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db131cdb", new Object[]{this, uiPositionChangeListener});
            return;
        }

        this.uiPositionChangeListener = uiPositionChangeListener;
    }
}
