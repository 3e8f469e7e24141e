/*
 * Shows a weather particle animation on an AMap map by turning snapshots of this layout into a
 * marker icon. The caller sets a MapMarkerEntity and binds a GuoGuoAmapView, then calls addMarker.
 * addMarker picks a particle setup from the entity's weather code, adds a square PartictalView
 * child and plays it, and adds a marker. On every third particle update it captures this layout
 * into a round-cornered bitmap that becomes the marker icon. After a configurable delay a
 * one-second fade runs and ends in destroy, which removes the marker, tears down the particle view
 * and cancels the fade.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.milavan.logistic.ui.view.amap.utils.ScreenShotUtils;
import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRender;
import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalView;
import com.taobao.cainiao.logistic.ui.view.partictal.base.ParticatalArea;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.List;

import unnamed.OrangeProxy;
import unnamed.ParticleRender;

/**
 * Of the overridden methods, addMarker, bindMapView, getMarkerEntity and destroy carry the map
 * marker contract, while onDraw only defers to LinearLayout.
 */
public class MapMarkerParticalView extends LinearLayout implements IMapMarkerInterface {
    /**
     * When this holds an IpChange, each method passes its arguments to ipc$dispatch and skips its
     * own body; null fails the instanceof test, so the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Zero until addMarker sets both to 150 dp in pixels; getViewWidth reads mWidth to size the
     * particles' rest area.
     */
    private int mWidth;
    private int mHeight;
    private GuoGuoAmapView amapView;
    /**
     * The marker that amapView returns in addMarker; the update listener reads it through
     * getMarker, and destroy removes it.
     */
    private Marker marker;
    private PartictalView particalView;
    /**
     * Created only when the configured dismiss delay parses to a non-zero value, so destroy checks
     * it for null before cancelling.
     */
    private AlphaAnimation dismissAnimation;
    private MapMarkerEntity markerEntity;
    private Context mContext;

    public MapMarkerParticalView(Context context) {
        this(context, null);
    }

    public MapMarkerParticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMarkerParticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Needs setMarkerEntity and bindMapView first: a null entity returns early, and a null
     * amapView would throw at the step that adds the marker.
     */
    @Override
    public void addMarker(AmapMarker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("591b1840", new Object[]{this, marker});
            return;
        }
        // With no entity, no weather info or code, or a configured no-weather template, nothing is
        // added and no dismiss timer starts.
        if (markerEntity == null) {
            return;
        }
        if (markerEntity.weatherInfo == null || markerEntity.weatherInfo.weatherCode == null || !isWeatherSupported()) {
            return;
        }
        mWidth = DensityUtil.dip2px(mContext, 150);
        mHeight = DensityUtil.dip2px(mContext, 150);
        // Before the view has layout params, only mWidth and mHeight are stored; the particle view
        // still gets them through initData.
        if (getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            setLayoutParams(layoutParams);
        }
        // Each call that passes the checks adds a fresh PartictalView that fills this layout.
        particalView = new PartictalView(mContext);
        addView(particalView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One list serves all three rest listeners, and only one listener is installed per call;
        // that listener fills the list on its first request.
        List<ParticatalArea> restPositions = new ArrayList<>();//粒子参考的动画位置
        // Stays -1 for any code the switch does not match, which reaches the final else and
        // returns with the particle view already added but no marker and no dismiss timer.
        int weatherType = -1;
        particalView.setBackgroundColor(getResources().getColor(R.color.logistic_detail_weather_map_view_normal_bakcground_color));
        // weatherCode is not null here, as checked above; a switch on a null String would throw
        // NullPointerException.
        switch (markerEntity.weatherInfo.weatherCode) {
            // W02 gives type 1, W03 gives type 0 and W07 gives type 2.
            case "W02":
                weatherType = 1;
                break;
            case "W03":
                weatherType = 0;
                break;
            case "W07":
                weatherType = 2;
                break;
        }

        // Type 0 uses the rainwhite bitmap with 10 particles at a fixed 270 degree direction and a
        // 1 dp speed; acceleration is 0.1 times the display density at both ends, so density 3
        // gives 0.3.
        if (weatherType == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logistic_detail_partictal_rainwhite);
            particalView.setRender(new BaseRender.Builder().init(ParticleRender.class).setBitmap(bitmap)
                    .setDirection(270f, 270f).setAlpha(0.6f, 0.9f).setNumber(10)
                    .setAcceleration(0.1f * mContext.getResources().getDisplayMetrics().density, 0.1f * mContext.getResources().getDisplayMetrics().density)
                    .setSizes(bitmap.getWidth(), bitmap.getWidth()
                            , bitmap.getHeight() * 0.01f, bitmap.getHeight() * 0.1f)
                    .setSpeed(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 1))
                    .setPartictalRestListenr(new BaseRender.PartictalRestListenr() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public List<ParticatalArea> getRestPositionArea(Bitmap particleBitmap) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                return (List<ParticatalArea>) ipChange.ipc$dispatch("d66682a0", new Object[]{this, particleBitmap});
                            }
                            // Filled only once. With a 300 px view width and a 20 px tall bitmap
                            // this adds ParticatalArea(0, 300, -20, -20), and later calls return
                            // the same list.
                            if (restPositions.size() == 0) {
                                restPositions.add(new ParticatalArea(0, getViewWidth(MapMarkerParticalView.this), -particleBitmap.getHeight(), -particleBitmap.getHeight()));
                            }
                            return restPositions;
                        }
                    }).build());
        } else if (weatherType == 1) {
            // Type 1 uses the same bitmap but 70 particles, acceleration from 0.1 to 0.2 times
            // density and a speed of 2 to 3 dp, so it is denser and faster than type 0.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logistic_detail_partictal_rainwhite);
            particalView.setRender(new BaseRender.Builder().init(ParticleRender.class).setBitmap(bitmap)
                    .setDirection(270f, 270f).setAlpha(0.6f, 0.9f).setAcceleration(0.1f * mContext.getResources().getDisplayMetrics().density, 0.2f * mContext.getResources().getDisplayMetrics().density)
                    .setNumber(70).setSizes(bitmap.getWidth(), bitmap.getWidth()
                            , bitmap.getHeight() * 0.01f, bitmap.getHeight() * 0.1f)
                    .setSpeed(DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 3))
                    .setPartictalRestListenr(new BaseRender.PartictalRestListenr() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public List<ParticatalArea> getRestPositionArea(Bitmap particleBitmap) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                return (List<ParticatalArea>) ipChange.ipc$dispatch("d66682a0", new Object[]{this, particleBitmap});
                            }
                            if (restPositions.size() == 0) {
                                restPositions.add(new ParticatalArea(0, getViewWidth(MapMarkerParticalView.this), -particleBitmap.getHeight(), -particleBitmap.getHeight()));
                            }
                            return restPositions;
                        }
                    }).build());
        } else if (weatherType == 2) {
            // Type 2 uses the snow bitmap with 50 particles spread between 225 and 315 degrees,
            // alpha from 0.5 to 1 and a height scale from 0.3 to 1; it sets no acceleration.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logistic_detail_partical_snow);
            particalView.setRender(new BaseRender.Builder().init(ParticleRender.class).setBitmap(bitmap)
                    .setDirection(225f, 315f).setAlpha(0.5f, 1f).setNumber(50).setSizes(bitmap.getWidth(), bitmap.getWidth() * 1f, bitmap.getHeight() * 0.3f,
                            bitmap.getHeight()).setSpeed(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 2))
                    .setPartictalRestListenr(new BaseRender.PartictalRestListenr() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public List<ParticatalArea> getRestPositionArea(Bitmap particleBitmap) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                return (List<ParticatalArea>) ipChange.ipc$dispatch("d66682a0", new Object[]{this, particleBitmap});
                            }
                            if (restPositions.size() == 0) {
                                restPositions.add(new ParticatalArea(0, getViewWidth(MapMarkerParticalView.this), -particleBitmap.getHeight(), -particleBitmap.getHeight()));
                            }
                            return restPositions;
                        }
                    }).build());
        } else {
            return;
        }

        // initData gets the pixel size before play starts, so the renderer works in the same 150
        // dp square even if layout params were never set.
        particalView.initData(mWidth, mHeight);
        particalView.play();
        // The AmapMarker parameter shadows the field here. The marker is stored before the update
        // listener is attached, so the listener's null check sees it.
        this.marker = amapView.addMarkerWithIcon(marker, null);
        // Every few frames the view is captured and set as the marker's icon
        particalView.setUpdateListener(new PartictalView.OnParticalViewUpdateListener() {
            public static transient volatile IpChange $ipChange;
            // Counts updates made while a live marker exists; with an interval of 3, only every
            // third update captures a bitmap.
            private int updateCount;
            private int updateInterval = 3;

            @Override
            public void update() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ee4a30d0", new Object[]{this});
                    return;
                }
                try {
                    // Stops icon updates once the marker is missing or removed, for example after
                    // destroy.
                    if (getMarker(MapMarkerParticalView.this) == null || getMarker(MapMarkerParticalView.this).isRemoved()) {
                        return;
                    }
                    updateCount ++;
                    // Updates 1 and 2 return here, and update 3 goes on to capture, then 6, 9 and
                    // so on.
                    if (updateCount % updateInterval != 0) {
                        return;
                    }
                    // The snapshot is of this whole layout. roundCorners then gets the bitmap
                    // height as its radius, so a square capture comes out fully rounded.
                    Bitmap bitmap = ScreenShotUtils.captureScreenshot(MapMarkerParticalView.this);
                    if (bitmap == null) {
                        return;
                    }
                    getMarker(MapMarkerParticalView.this).setIcon(BitmapDescriptorFactory.fromBitmap(RoundBitmapTransformation.roundCorners(bitmap, bitmap.getHeight(), RoundBitmapTransformation.CornerType.ALL)));
                } catch (OutOfMemoryError error) {
                    MapMarkerParticalView.this.destroy();
                }
            }
        });
        // Scheduled last, so the fade starts only after the marker and the update listener exist.
        scheduleDismissAnimation();
    }

    private void scheduleDismissAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba4fd713", new Object[]{this});
            return;
        }
        // The value comes from OrangeProxy config with a default of 5000; an empty value disables
        // the dismiss.
        String time = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_map_weather_dismiss_time", "5000");
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Zero means no automatic dismiss. A value that cannot be parsed is logged and leaves
        // mTime at 0, so it also disables the dismiss.
        long mTime = 0;
        try {
            mTime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mTime == 0) {
            return;
        }
        // The fade runs from full to zero alpha over 1000 ms after an mTime offset, so the default
        // 5000 starts it at 5 s and ends it at 6 s.
        dismissAnimation = new AlphaAnimation(1f, 0);
        particalView.setAnimation(dismissAnimation);
        dismissAnimation.setDuration(1000);
        dismissAnimation.setStartOffset(mTime);
        dismissAnimation.start();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                // Start and repeat events have no local handling beyond the dispatch check.
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f2d146c4", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("724c33d", new Object[]{this, animation});
                    return;
                }
                // The end of the fade triggers full teardown, so the particle view disappears and
                // the marker is removed together.
                destroy();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8f2883e7", new Object[]{this, animation});

                }
            }
        });
    }


    @Override
    public void bindMapView(GuoGuoAmapView amapView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4930e71c", new Object[]{this, amapView});
            return;
        }
        // Only stores the reference; addMarker uses it to create the marker, so binding must come
        // first.
        this.amapView = amapView;
    }

    @Override
    public Object getMarkerEntity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("19ebfc38", new Object[]{this});
        }
        // Returned as Object to match the interface; null until setMarkerEntity is called.
        return markerEntity;
    }

    public void setMarkerEntity(MapMarkerEntity markerEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e87d3240", new Object[]{this, markerEntity});
            return;
        }
        // Only read by addMarker, so setting a new entity after addMarker does not change a
        // running animation.
        this.markerEntity = markerEntity;
    }

    private boolean isWeatherSupported() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ba5dee98", new Object[]{this})).booleanValue();
        }
        // False when LogisticsPackageUtil2 reports that a no-weather template is configured, which
        // makes addMarker return before adding anything.
        return !LogisticsPackageUtil2.isNoWeatherTemplateConfigured();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        // Adds no drawing of its own, because the visible content comes from the particle child
        // and the marker icon.
        super.onDraw(canvas);
    }

    public static int getViewWidth(MapMarkerParticalView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a6663371", new Object[]{view})).intValue();
        }
        // Static accessor that lets the anonymous rest listeners read mWidth, which is 0 before
        // addMarker sizes the view.
        return view.mWidth;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        // Each teardown step is guarded, so repeated calls from the fade end and the out-of-memory
        // handler skip a marker that is already removed.
        if(marker != null && !marker.isRemoved()) {
            marker.remove();
        }
        if(particalView != null) {
            particalView.destory();
        }
        if (dismissAnimation != null) {
            dismissAnimation.cancel();
        }

    }

    public static Marker getMarker(MapMarkerParticalView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Marker) ipChange.ipc$dispatch("bc845669", new Object[]{view});
        }
        // Static accessor used by the update listener; it returns null until addMarker has added
        // the marker.
        return view.marker;
    }

    public static Object ipc$super(MapMarkerParticalView view, String methodName, Object... args) throws InstantReloadException {
        // Only the single accepted hash is routed, and any other method name throws
        // InstantReloadException naming the method, its hash and this class.
        if (methodName.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/cainiao/logistic/ui/view/amap/ui/customer/MapMarkerParticalView"));
        }
        // Passes the first argument as the Canvas to the super call and always returns null.
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        // Reaches LinearLayout's onDraw directly, skipping the dispatch check in this class's
        // override.
        super.onDraw(canvas);
    }
}
