/*
 * Renders a horizontal, rounded dark pill made of an optional logo image, an optional description
 * text and a countdown timer. The container, logo and text are built synchronously. When
 * `logo_image` is empty, completion is reported at once. Otherwise the logo view is added empty
 * and completion is reported from the image downloader callback, after the bitmap is set. The
 * timer's unit may come from the data, and its colon width depends on that unit.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.downloader.ComponentImgDownloader;
import com.taobao.alimama.component.view.timer.CountDownTimerStyler;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.services.ServiceManager;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.util.HashMap;
import java.util.Map;

public class LogoCountDownRender extends AbsComponentRender {
    private static final String KEY_LOGO_IMAGE = "logo_image";
    private static final String KEY_UNIT = "unit";

    /**
     * Logo size in pixels, computed from 56x24 dp in `render` before both the view and the
     * download request use it.
     */
    private int logoHeight;
    private int logoWidth;
    /**
     * Null when no logo URL is given; the fetch callback checks it before setting the bitmap.
     */
    private ImageView logoView;
    private LinearLayout container;

    @Override
    public void render(Context context, JSONObject data, final OnRenderListener listener) {
        container = new LinearLayout(context);

        logoWidth = ComponentUtils.dpToPx(56, renderConfig.density);
        logoHeight = ComponentUtils.dpToPx(24, renderConfig.density);
        // Must run before children are added, because it sets the orientation and gravity they are
        // laid out with.
        setupContainer(data);

        String logoUrl = data.getString(KEY_LOGO_IMAGE);
        if(!TextUtils.isEmpty(logoUrl)) {
            // The empty logo view is added first, so the logo keeps its left-most slot even though
            // its bitmap arrives later.
            addLogoView();
        }
        String descMsg = data.getString("desc");
        if(!TextUtils.isEmpty(descMsg)){
            addDescView(descMsg);
        }
        addTimerView(data);

        if(TextUtils.isEmpty(logoUrl)) {
            listener.onRenderComplete(componentId, container, getComponentId());
        } else {
            // Requests the logo at the same pixel size as its view. `fetch(false)` starts the
            // download, and the listener reports completion for both the bitmap and the animated
            // result.
            new ComponentImgDownloader.ImageRequest2(namespace, logoUrl)
                    .configure(logoWidth, logoHeight, renderConfig, pid)
                    .setFetchListener(new ComponentImgDownloader.OnFetchListener() {
                        @Override
                        public void fetchComplete(Bitmap bmp, int status) {
                            // Only status 1 sets the logo; every status completes the render.
                            if (status == 1) {
                                if(logoView != null) {
                                    logoView.setImageBitmap(bmp);
                                }
                            }
                            if(listener != null) {
                                listener.onRenderComplete(componentId, container, getComponentId());
                            }
                        }

                        @Override
                        public void fetchGifComplete(AnimatedImageDrawable imageDrawable, int status) {
                            // The animated drawable is not placed in the logo view; this callback
                            // only reports completion.
                            if(listener != null) {
                                listener.onRenderComplete(componentId, container, getComponentId());
                            }
                        }
                    })
                    .prepare()
                    .fetch(false);
        }
    }

    private void setupContainer(JSONObject data) {
        container.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params mean the container is expected to sit inside a FrameLayout parent.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6000000"));
        // 矩形
        background.setCornerRadius(ComponentUtils.dpToPx(4, renderConfig.density));

        int padding = ComponentUtils.dpToPx(10, renderConfig.density);
        int top = ComponentUtils.dpToPx(5, renderConfig.density);
        // 10 dp horizontal and 5 dp vertical padding around the row.
        container.setPadding(padding, top, padding, top);
        container.setBackgroundDrawable(background);
        container.setGravity(Gravity.CENTER_VERTICAL);
    }

    private void addLogoView() {
        logoView = new ImageView(mContext);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setLayoutParams(new LinearLayout.LayoutParams(
                logoWidth,
                logoHeight));
        container.addView(logoView);
    }

    private void addDescView(String descMsg){
        TextView descView = new TextView(mContext);
        descView.setText(descMsg);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp left and 12 dp right margins separate the text from the logo and the timer.
        params.leftMargin = ComponentUtils.dpToPx(8, renderConfig.density);
        params.rightMargin = ComponentUtils.dpToPx(12, renderConfig.density);
        descView.setLayoutParams(params);
        container.addView(descView);
    }

    private void addTimerView(JSONObject data) {
        CountDownTimerView timerView = new CountDownTimerView(mContext);
        timerView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<String, Object> options = new HashMap<>();
        final long dCurrentTime = ServiceManager.getInstance().getTimeService().getTimestamp();
        options.put("dCurrentTime", String.valueOf(dCurrentTime));
        // Start and future times are optional; a missing key leaves the option out of the map.
        if (data.containsKey(CountDownTimerRender.KEY_FROM_TIME)) {
            final String originFromTime = data.getString(CountDownTimerRender.KEY_FROM_TIME);
            options.put("dStartTime", CountDownTimerRender.toMillisString(originFromTime));
        }
        if (data.containsKey(CountDownTimerRender.KEY_DEST_TIME)) {
            final String destTime = data.getString(CountDownTimerRender.KEY_DEST_TIME);
            options.put("dFutureTime", CountDownTimerRender.toMillisString(destTime));
        }
        // Without a `unit` key the timer keeps whatever unit `CountDownTimerView` uses by default.
        if (data.containsKey(KEY_UNIT)) {
            timerView.setTimeUnit(data.getString(KEY_UNIT));
        }
        options.put("dTimerTextSize", "13");
        options.put("dTimerTextWidth",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dTimerTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dColonTextSize", "13");
        // Colon cells are 14 dp wide only for the "millisecond" unit and 32 dp for any other or
        // missing unit. The comparison is null-safe because the literal is on the left.
        options.put("dColonTextWidth",
                String.valueOf(ComponentUtils.dpToPx(
                        "millisecond".equals(data.getString(KEY_UNIT)) ? 14 : 32,
                        renderConfig.density)));
        options.put("dColonTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));

        int cornerRadius = 4;
        if (data.containsKey(CountDownTimerRender.KEY_CORNER_RADIUS)) {
            try {
                int radiusRaw = data.getIntValue(CountDownTimerRender.KEY_CORNER_RADIUS);
                // A radius of 0 or less keeps 4 dp; an unreadable value is ignored by the empty
                // catch.
                cornerRadius = radiusRaw > 0 ? radiusRaw : cornerRadius;
            } catch (Exception e) {
            }
        }
        options.put("dTimerCornerRadius",
                String.valueOf(ComponentUtils.dpToPx(cornerRadius, renderConfig.density)));

        if (data.containsKey(CountDownTimerRender.KEY_BACKGROUND_COLOR)) {
            try {
                timerView.setBackgroundColor(Color.parseColor(data.getString(CountDownTimerRender.KEY_BACKGROUND_COLOR)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // default white background
        options.put("dTimerBackgroundColor", "#FFFFFF");
        // default black text
        options.put("dTimerTextColor", "#000000");
        // default black text
        options.put("dColonTextColor", "#000000");

        CountDownTimerStyler.applyStyles(timerView, options);
        container.addView(timerView);
        // Called after `addView`, so the timer is given the container it already belongs to.
        timerView.setParentView(container);
    }
}
