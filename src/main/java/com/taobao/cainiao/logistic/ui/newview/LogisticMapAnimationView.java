/*
 * Turns a template's animation image into map marker options and hands them to the map view
 * without adding a marker itself. setData goes ahead only when the point component's needAnimation
 * string parses as true and a map view is given. The image comes from a remote URL through the
 * image-load proxy, or from a bundled default icon when no URL is set. renderMarker then rounds
 * the image into the card, draws its shadow, snapshots the whole view as the icon and stores the
 * options in guoGuoAmapView.extraMarkerOptions.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.component.ShadowLayout;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ImageLoadServiceProxy;

/**
 * 地图上的动画点marker view
 * 图片加载完成后生成marker配置并交给地图view
 */
public class LogisticMapAnimationView extends LinearLayout {
    private Context mContext;
    private View markerView;

    private ShadowLayout cardShadow;

    private ImageView leftImage;
    private GuoGuoAmapView guoGuoAmapView;


    public LogisticMapAnimationView(Context context) {
        this(context, null);
    }

    public LogisticMapAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticMapAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();

    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this view, so markerView is
        // the whole view later snapshotted in renderMarker.
        markerView = LayoutInflater.from(getContext()).inflate(R.layout.logistic_map_marker_animation_view, this);
        cardShadow = (ShadowLayout) markerView.findViewById(R.id.card_shadow);
        leftImage = (ImageView) markerView.findViewById(R.id.image_left);
    }

    public void setData(MapTraceTemplateEntity templateEntity, GuoGuoAmapView guoGuoAmapView) {
        // Boolean.parseBoolean is true only for "true" in any case, so a null or any other
        // needAnimation string stops here with no options set.
        if (templateEntity == null || templateEntity.pointComponent == null  || !Boolean.parseBoolean(templateEntity.pointComponent.needAnimation)
                ||guoGuoAmapView ==null){
            return;
        }
        this.guoGuoAmapView = guoGuoAmapView;
        if (templateEntity.pointComponent != null && templateEntity.pointComponent.animationImage != null
                && !TextUtils.isEmpty(templateEntity.pointComponent.animationImage.imageUrl)) {

            // The remote bitmap arrives through a callback, so renderMarker runs later; on failure
            // no marker options are produced.
            ImageLoadServiceProxy.getInstance().loadImage(templateEntity.pointComponent.animationImage.imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String imageUrl, final Bitmap bitmap) {

                    // Posting to the UI thread keeps renderMarker's view updates and the snapshot
                    // off whatever thread delivers the callback.
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderMarker(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable failedException) {

                }
            });
        } else {
            // The default icon is decoded at once on the caller's thread, so renderMarker runs
            // before setData returns.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logistic_detail_goods_default_icon);
            renderMarker(bitmap);
        }
    }

    private void renderMarker(Bitmap bitmap) {

        // Skips a null bitmap, such as a failed decode, leaving extraMarkerOptions unchanged.
        if (bitmap == null) {
            return;

        }
        // A radius of half the bitmap width rounds a square image into a circle, for example 80 px
        // wide gives radius 40.
        LogisticViewUtils.setRoundedBitmap(leftImage, bitmap, true, bitmap.getWidth() / 2, RoundBitmapTransformation.CornerType.ALL);
        // Shadow size is 13 dp converted to pixels for this screen's density.
        cardShadow.initShadow(mContext, null, DensityUtil.dip2px(mContext, 13f));
        // fromView captures the view as it is now, so the image and shadow must be set before this
        // line.
        BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions animationMarkerOptions = new MarkerOptions();

        // A z-index of 1000 draws above markers with a lower z-index, and the centre anchor
        // centres the icon on its position, which is not set here.
        animationMarkerOptions.zIndex(1000).anchor(0.5f, 0.5f).icon(markerDescriptor);
        // Each call replaces any options stored by an earlier call.
        guoGuoAmapView.extraMarkerOptions = animationMarkerOptions;
    }



}
