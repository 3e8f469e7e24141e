/*
 * Renders a single countdown timer view from component JSON. It maps `from_time` and `dest_time`,
 * given in seconds, to millisecond option strings. It collects fixed dp-based sizes, a corner
 * radius and colors into an options map, and applies them through `CountDownTimerStyler`. The key
 * constants and `toMillisString` are shared with the other count-down renderers in this package.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.view.timer.CountDownTimerStyler;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.services.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class CountDownTimerRender extends AbsComponentRender {

    /**
     * Protected static so the sibling renderers in this package read the same JSON keys.
     */
    protected static final String KEY_BACKGROUND_COLOR = "background_color";
    protected static final String KEY_FROM_TIME = "from_time";
    protected static final String KEY_DEST_TIME = "dest_time";
    protected static final String KEY_CORNER_RADIUS = "corner_radius";

    @Override
    public void render(Context context, JSONObject data, final OnRenderListener renderListener) {
        CountDownTimerView timerView = new CountDownTimerView(context);

        // A width or height of 0 is treated as unset and becomes WRAP_CONTENT. This changes the
        // inherited `layoutParams` object itself.
        if (layoutParams.width == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (layoutParams.height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        timerView.setLayoutParams(layoutParams);

        Map<String, Object> options = new HashMap<>();
        final long dCurrentTime = ServiceManager.getInstance().getTimeService().getTimestamp();
        options.put("dCurrentTime", String.valueOf(dCurrentTime));
        // Start and future times are set only when their keys are present; the clock time is
        // always set.
        if (data.containsKey(KEY_FROM_TIME)) {
            final String fromTime = data.getString(KEY_FROM_TIME);
            options.put("dStartTime", toMillisString(fromTime));
        }
        if (data.containsKey(KEY_DEST_TIME)) {
            final String destTime = data.getString(KEY_DEST_TIME);
            options.put("dFutureTime", toMillisString(destTime));
        }
        // This renderer always uses the millisecond unit, unlike the configurable unit in
        // `LogoCountDownRender`.
        timerView.setTimeUnit("millisecond");
        options.put("dTimerTextWidth",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dTimerTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dColonTextWidth",
                String.valueOf(ComponentUtils.dpToPx(14, renderConfig.density)));
        options.put("dColonTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));

        int cornerRadius = 4;
        if (data.containsKey(KEY_CORNER_RADIUS)) {
            try {
                int radiusRaw = data.getIntValue(KEY_CORNER_RADIUS);
                // A radius of 0 or less keeps 4 dp. A value that `getIntValue` cannot read is
                // ignored through the empty catch.
                cornerRadius = radiusRaw > 0 ? radiusRaw : cornerRadius;
            } catch (Exception e) {
            }
        }
        options.put("dTimerCornerRadius",
                String.valueOf(ComponentUtils.dpToPx(cornerRadius, renderConfig.density)));

        if (data.containsKey(KEY_BACKGROUND_COLOR)) {
            try {
                timerView.setBackgroundColor(Color.parseColor(data.getString(KEY_BACKGROUND_COLOR)));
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

        if(renderListener != null) {
            renderListener.onRenderComplete(componentId, timerView, getComponentId());
        }
    }

    @Override
    protected int getComponentId() {
        // This resource id is passed to `onRenderComplete` alongside the view.
        return R.id.cpm_component_timer;
    }

    /**
     * Turns a seconds string into a milliseconds string by text, not arithmetic. Null gives "0".
     * Example: "12.75" loses ".75" and becomes "12000". The result is not validated, so callers
     * that run `Long.valueOf` on it depend on the input being numeric.
     */
    protected static String toMillisString(String time) {
        if (time == null) {
            return "0";
        }

        // drop fractional seconds
        int dotIndex = time.indexOf(".");
        if (dotIndex >= 0) {
            time = time.substring(0, dotIndex);
        }

        // second time stamp to millisecond
        return time + "000";
    }
}
