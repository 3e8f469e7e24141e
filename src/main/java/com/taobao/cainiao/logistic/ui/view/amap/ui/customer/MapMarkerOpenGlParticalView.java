/*
 * Shows a rain or snow particle animation as the icon of an AMap marker. bindMapView and
 * setMarkerEntity must supply the map and entity before addMarker runs. addMarker picks a particle
 * setup from the entity's weather code and runs it in an OpenGL texture view. It then adds a
 * marker whose icon is redrawn from that view's frames. A fade-out, timed by a remote config
 * value, ends by calling destroy, which removes the marker, releases the texture view and cancels
 * the fade.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.partictal.base.ParticatalArea;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenGlRenderer;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenGlTextureView;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.OpenglBaseRender;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.RandomBitmapRender;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.List;

import unnamed.SpmTracker;
import unnamed.OrangeProxy;

public class MapMarkerOpenGlParticalView extends LinearLayout implements IMapMarkerInterface {
    private Context mContext;
    /**
     * Set by bindMapView and dereferenced in addMarker when the marker is added, so bindMapView
     * has to be called first.
     */
    private GuoGuoAmapView amapView;
    private MapMarkerEntity markerEntity;
    /**
     * Created again by each addMarker call that passes the weather checks; the update listener
     * reads frames from it and scheduleDismiss attaches the fade to it.
     */
    private OpenGlTextureView textureView;
    private AlphaAnimation alphaAnimation;
    /**
     * Stays null until a render is configured; the update listener stops producing icons once this
     * marker is null or removed.
     */
    private Marker marker;
    private Paint paint;
    /**
     * Pixel size of the square view, set in addMarker and read later by the particle area
     * callbacks on their first call.
     */
    private int mWidth;
    private int mHeight;

    public MapMarkerOpenGlParticalView(Context context) {
        this(context, null);
    }

    public MapMarkerOpenGlParticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMarkerOpenGlParticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void addMarker(AmapMarker amapMarker) {
        // Without an entity nothing is created: no texture view, marker or dismiss timer.
        if (markerEntity == null) {
            return;
        }
        if (markerEntity.weatherInfo != null && markerEntity.weatherInfo.weatherCode != null) {
            if(canShowWeather()) {
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "map_weather_opengl_show");
                // Both sides come from the same 150 dp value, so the view and the icons built from
                // its frames are square.
                mWidth = DensityUtil.dip2px(mContext, 150);
                mHeight = DensityUtil.dip2px(mContext, 150);
                // Only layout params that already exist are resized; a view without them keeps
                // whatever size its parent gives it.
                if (this.getLayoutParams() != null) {
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = mHeight;
                    params.width = mWidth;
                    this.setLayoutParams(params);
                }
                textureView = new OpenGlTextureView(mContext);
                // -1 for both sides is MATCH_PARENT, so the texture view fills the 150 dp square.
                this.addView(textureView, new LayoutParams(-1, -1));
                boolean render = true;
                // 0 and 1 draw rain, 2 draws snow, -1 draws nothing
                int weatherType = -1;
                // Whichever listener is built below shares these two lists. Each is filled on its
                // first request and then returned unchanged, so a later texture of another height
                // does not change the areas.
                List<ParticatalArea> restArea = new ArrayList<>();
                List<ParticatalArea> originalArea = new ArrayList<>();
                // weatherCode is not null here, as checked above; a switch on a null String would
                // throw NullPointerException.
                switch (markerEntity.weatherInfo.weatherCode) {
                    // W02 selects the dense rain setup, W03 light rain and W07 snow; any other
                    // code leaves weatherType at -1, and nothing is rendered.
                    case "W02":
                        weatherType = 1;
                        break;
                    case "W03":
                        weatherType = 0;
                        break;
                    case "W07":
                        weatherType = 2;
                        break;
                    default:
                        break;
                }
                if (weatherType == 2) {
                    // Snow uses 50 particles, each heading somewhere between 225 and 315 degrees
                    // at a speed of 1 to 2 dp.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logistic_detail_partical_snow);
                    textureView.setParticalRender(new OpenglBaseRender.Builder()
                            .init(RandomBitmapRender.class)
                            .setBitmap(bitmap)
                            .setDirection(225, 315)
                            .setAlpha(0.5f, 1)
                            .setNumber(50)
                            .setSizes(bitmap.getWidth(), bitmap.getWidth() * 1f, bitmap.getHeight() * 0.3f, bitmap.getHeight())
                            .setSpeed(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 2))
                            .setPartictalRestListenr(new OpenglBaseRender.PartictalRestListenr() {
                                @Override
                                public List<ParticatalArea> getRestPositionArea(Bitmap texture) {
                                    if (restArea.size() == 0) {
                                        // The last two arguments are both minus the texture
                                        // height, so reset positions have no vertical spread and
                                        // sit one texture height above zero.
                                        restArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), 0 - texture.getHeight()));
                                    }
                                    return restArea;
                                }

                                @Override
                                public List<ParticatalArea> getOriginalPositionArea(Bitmap texture) {
                                    if (originalArea.size() == 0) {
                                        // Initial positions span from minus the texture height to
                                        // mHeight, so the first particles can start anywhere down
                                        // the view instead of only on the reset line.
                                        originalArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), mHeight));
                                    }
                                    return originalArea;
                                }
                            })
                            .build());
                } else if (weatherType == 1) {
                    // Dense rain uses 70 particles falling straight at 270 degrees at 2 to 3 dp.
                    // Acceleration is scaled by screen density; at density 2 it ranges from 0.2 to
                    // 0.4.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logistic_detail_partictal_rainwhite);
                    textureView.setParticalRender(new OpenglBaseRender.Builder()
                            .init(RandomBitmapRender.class)
                            .setBitmap(bitmap)
                            .setDirection(270, 270)
                            .setAlpha(0.6f, 0.9f)
                            .setAcceleration(0.1f * mContext.getResources().getDisplayMetrics().density, 0.2f * mContext.getResources().getDisplayMetrics().density)
                            .setNumber(70)
                            .setSizes(bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight() * 0.01f, bitmap.getHeight() * 0.1f)
                            .setSpeed(DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 3))
                            .setPartictalRestListenr(new OpenglBaseRender.PartictalRestListenr() {
                                @Override
                                public List<ParticatalArea> getRestPositionArea(Bitmap texture) {
                                    if (restArea.size() == 0) {
                                        restArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), 0 - texture.getHeight()));
                                    }
                                    return restArea;
                                }

                                @Override
                                public List<ParticatalArea> getOriginalPositionArea(Bitmap texture) {
                                    if (originalArea.size() == 0) {
                                        originalArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), mHeight));
                                    }
                                    return originalArea;
                                }
                            })
                            .build());
                } else if (weatherType == 0) {
                    // Light rain uses the same bitmap and direction as dense rain, but only 10
                    // particles, a fixed 1 dp speed and a single acceleration of 0.1 times
                    // density.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logistic_detail_partictal_rainwhite);
                    textureView.setParticalRender(new OpenglBaseRender.Builder()
                            .init(RandomBitmapRender.class)
                            .setBitmap(bitmap)
                            .setDirection(270, 270)
                            .setAlpha(0.6f, 0.9f)
                            .setNumber(10)
                            .setAcceleration(0.1f * mContext.getResources().getDisplayMetrics().density, 0.1f * mContext.getResources().getDisplayMetrics().density)
                            .setSizes(bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight() * 0.01f, bitmap.getHeight() * 0.1f)
                            .setSpeed(DensityUtil.dip2px(mContext, 1), DensityUtil.dip2px(mContext, 1))
                            .setPartictalRestListenr(new OpenglBaseRender.PartictalRestListenr() {
                                @Override
                                public List<ParticatalArea> getRestPositionArea(Bitmap texture) {
                                    if (restArea.size() == 0) {
                                        restArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), 0 - texture.getHeight()));
                                    }
                                    return restArea;
                                }

                                @Override
                                public List<ParticatalArea> getOriginalPositionArea(Bitmap texture) {
                                    if (originalArea.size() == 0) {
                                        originalArea.add(new ParticatalArea(0, mWidth, 0 - texture.getHeight(), mHeight));
                                    }
                                    return originalArea;
                                }
                            })
                            .build());
                } else {
                    render = false;
                }
                // Returning here skips play, the marker and the dismiss timer, while the texture
                // view added above stays in this layout.
                if (!render) {
                    return;
                }
                textureView.play();
                // The marker starts with no icon. Icons come only from rendered frames in the
                // update listener, which returns early until this field is set.
                marker = this.amapView.addMarkerWithIcon(amapMarker, null);
                textureView.setUpdateListener(new OpenGlRenderer.OnParticalViewUpdateListener() {
                    // Counts updates once a live marker exists. With interval 3, only updates 3,
                    // 6, 9 and so on copy a frame, so two of every three frames are skipped.
                    private int counter;
                    private int interval = 3;

                    @Override
                    public void update() {
                        try {
                            if (marker == null || marker.isRemoved()) {
                                return;
                            }
                            counter++;
                            if (counter % interval != 0) {
                                return;
                            }
                            Bitmap bitmap = null;
                            // If reading the frame throws, that update is dropped and the next
                            // third update tries again.
                            try {
                                bitmap = textureView.getBitmap();
                            } catch (Throwable e) {
                                return;
                            }
                            if (bitmap == null) {
                                return;
                            }
                            // The frame is drawn over the background colour before its corners are
                            // rounded, all four with a radius equal to the bitmap height.
                            bitmap = tintBitmap(bitmap, getResources().getColor(R.color.logistic_detail_weather_map_view_normal_bakcground_color));
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(RoundBitmapTransformation.roundCorners(bitmap, bitmap.getHeight(), RoundBitmapTransformation.CornerType.ALL)));
                        } catch (OutOfMemoryError error) {
                            destroy();
                        }
                    }
                });
                // Started after the marker and listener exist, because the end of the fade calls
                // destroy on them.
                scheduleDismiss();
            }
        }
    }

    private void scheduleDismiss() {
        // The delay before fading, in milliseconds, comes from remote config, with "5000" as the
        // default.
        String disMissTimeStr = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_map_weather_dismiss_time","5000");
        // An empty value turns the fade off, so the animation keeps running until destroy is
        // called elsewhere.
        if (TextUtils.isEmpty(disMissTimeStr)) {
            return;
        }
        long disMissTime = 0;
        try {
            disMissTime = Long.parseLong(disMissTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disMissTime == 0) {
            return;
        }
        // With "5000", the fade from fully opaque to clear starts 5000 ms after start and lasts
        // 1000 ms, so destroy runs about 6000 ms in.
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        textureView.setAnimation(alphaAnimation);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(disMissTime);
        alphaAnimation.start();
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the fade removes the marker and releases the renderer, so each addMarker
                // shows the weather once.
                destroy();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void bindMapView(GuoGuoAmapView amapView) {
        this.amapView = amapView;
    }

    @Override
    public Object getMarkerEntity() {
        return markerEntity;
    }

    /**
     * Read only by addMarker, so it must be set before that call to have any effect.
     */
    public void setMarkerEntity(MapMarkerEntity mapMarkerEntity) {
        this.markerEntity = mapMarkerEntity;
    }

    /**
     * Weather is allowed only when LogisticsPackageUtil2 reports that no no-weather template is
     * configured.
     */
    private boolean canShowWeather() {
        return !LogisticsPackageUtil2.isNoWeatherTemplateConfigured();
    }

    /**
     * Returns a new bitmap with the source's size and config, first filled with ancestorColor,
     * then the source drawn on top. The source is not changed. The paint is created once and
     * reused, with its colour reset on every call.
     */
    private Bitmap tintBitmap(Bitmap myBitmap, int ancestorColor) {
        if (this.paint == null) {
            this.paint = new Paint();
        }
        this.paint.setColor(ancestorColor);
        Bitmap mutableBitmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), myBitmap.getConfig());
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawRect(0, 0, myBitmap.getWidth(), myBitmap.getHeight(), this.paint);
        canvas.drawBitmap(myBitmap, 0, 0, this.paint);
        return mutableBitmap;
    }

    @Override
    public void destroy() {
        // The isRemoved check lets destroy run more than once without removing the marker twice.
        // Both the fade end and an OutOfMemoryError in the update listener call it.
        if (marker != null && !marker.isRemoved()) {
            marker.remove();
        }
        if (textureView != null) {
            textureView.destory();
        }
        // Stops a fade that is still pending when destroy comes from elsewhere.
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
    }
}
