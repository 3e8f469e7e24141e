/*
 * Renders a vertical block that says how far away an activity's start or end is. It converts the
 * second-based `from_time` and `dest_time` to milliseconds and compares them with the time
 * service's clock. After the end it shows a fixed "ended" text. With a day or more left it shows
 * the target date and a styled whole-day count. With less than a day left it shows a short prefix
 * text and places a `CountDownTimerView` under it. Each `render` call builds a new container and
 * reports it through the listener.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.view.common.RoundBackgroundSpan;
import com.taobao.alimama.component.view.timer.CountDownTimerStyler;
import com.taobao.alimama.component.view.timer.CountDownTimerView;
import com.taobao.alimama.services.ServiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountDownHintRender extends AbsComponentRender {

    private LinearLayout container;
    /**
     * Holds the hint text view created by the latest `render`; it is always the first child of
     * `container`.
     */
    private TextView timeView;

    @Override
    public void render(Context context, JSONObject data, final OnRenderListener renderListener) {
        // Each render replaces the container. Vertical orientation puts a countdown timer, when
        // one is added, below the hint text.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(layoutParams);

        // For the less-than-a-day case this call also appends the timer view, so the container is
        // fully built before completion is reported.
        addHintView(data);

        if(renderListener != null) {
            renderListener.onRenderComplete(componentId, container, getComponentId());
        }
    }

    private void addHintView(JSONObject data) {
        timeView = new TextView(mContext);
        timeView.setTextColor(Color.parseColor("#99FFFFFF"));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ComponentUtils.dpToPx(14, renderConfig.density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeView.setLayoutParams(params);
        container.addView(timeView);

        // A missing key makes `toMillisString` return "0", so the timestamp is 0. A missing
        // `from_time` is treated as already started, and a missing `dest_time` as already ended.
        final String fromTime = data.getString("from_time");
        long fromTimeStamp = Long.valueOf(CountDownTimerRender.toMillisString(fromTime));
        final String destTime = data.getString("dest_time");
        long endTimeStamp = Long.valueOf(CountDownTimerRender.toMillisString(destTime));
        // Times are compared in milliseconds, which is why the second-based strings are converted
        // first.
        long currentTime = ServiceManager.getInstance().getTimeService().getTimestamp();

        // The end check runs first, so an ended activity shows the ended text even when
        // `from_time` lies after `dest_time`.
        if(currentTime >= endTimeStamp) {
            timeView.setText("活动已结束");
            return;
        }
        SpannableStringBuilder hint = null;
        // Once started, the countdown targets the end; before that it targets the start. Example:
        // now=1000, from=5000, end=9000 gives target 5000 and isEnd=false.
        if(currentTime >= fromTimeStamp) {
            hint = buildHintText(currentTime, endTimeStamp, true, data);
        } else {
            hint = buildHintText(currentTime, fromTimeStamp, false, data);
        }

        timeView.setText(hint);
    }

    /**
     * Returns the styled hint for the gap between `now` and `targetTime` in milliseconds. In the
     * under-a-day branch it also adds a timer view to `container`, so it must run after the text
     * view is added.
     */
    private SpannableStringBuilder buildHintText(long now, long targetTime, boolean isEnd, JSONObject data) {
        SpannableStringBuilder ret = new SpannableStringBuilder();
        long diff = targetTime - now;
        // 86400000 ms is one day. A gap of exactly one day takes the date-and-days branch.
        if(diff >= 86400000) {
            // 距离活动开始/结束大于一天，显示xx月xx日活动开始/结束还有xx天
            SimpleDateFormat df = new SimpleDateFormat("M月d日", Locale.CHINA);
            final String dateStr = df.format(new Date(targetTime));
            ret.append(dateStr);
            // Only the date part is colored white; text appended later keeps the view's default
            // color.
            ret.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.append("活动");
            ret.append(isEnd ? "结束" : "开始");
            ret.append("\n还有 ");
            // 持续时间按天取整
            final String numStr = (int)(diff/86400000) + "";
            // `start` marks where the day number begins, so the later spans can cover just the
            // number.
            final int start = ret.length();
            ret.append(numStr + " ");
            // 设置天数放大加粗，背景色展示
            ret.setSpan(new RelativeSizeSpan(1.5f), start, ret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new StyleSpan(Typeface.BOLD), start, start + numStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(Color.WHITE, Color.BLACK);
            // 天数背景padding，宽于字符宽度
            backgroundSpan.setPadding(ComponentUtils.dpToPx(8, renderConfig.density));
            backgroundSpan.setCornerRadius(ComponentUtils.dpToPx(4, renderConfig.density));
            ret.setSpan(backgroundSpan, start, start + numStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ret.append("天");
            // Keeps the final "天" character at normal relative size.
            ret.setSpan(new RelativeSizeSpan(1f), ret.length() - 1, ret.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }  else {
            // 距离活动开始/结束小于一天，显示距活动开始/结束还有
            ret.append("距活动");
            ret.append(isEnd ? "结束" : "开始");
            ret.append("还有");
            // Side effect: adds a live timer below the text view. The returned text is only the
            // prefix.
            addCountDownView(data, isEnd);
        }
        return ret;
    }

    /**
     * Builds the countdown view for the less-than-a-day case. It reads the clock again and points
     * `dFutureTime` at the end or start time, depending on `isEnd`.
     */
    private void addCountDownView(JSONObject data, boolean isEnd) {
        CountDownTimerView timerView = new CountDownTimerView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of 10 is in raw pixels and is not converted with the density.
        params.setMargins(0, 10, 0, 0);
        timerView.setLayoutParams(params);

        Map<String, Object> options = new HashMap<>();
        final long dCurrentTime = ServiceManager.getInstance().getTimeService().getTimestamp();
        options.put("dCurrentTime", String.valueOf(dCurrentTime));
        // The timer target matches the branch chosen in `addHintView`: the end time once started,
        // otherwise the start time.
        if (isEnd) {
            final String destTime = data.getString("dest_time");
            options.put("dFutureTime", CountDownTimerRender.toMillisString(destTime));
        } else {
            final String fromTime = data.getString("from_time");
            options.put("dFutureTime", CountDownTimerRender.toMillisString(fromTime));
        }
        timerView.setTimeUnit("second_colon");
        // All style options are passed as strings; sizes marked with dpToPx are already in pixels.
        options.put("dTimerTextSize", "13");
        options.put("dTimerTextWidth",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dTimerTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));
        options.put("dColonTextSize", "13");
        options.put("dColonTextWidth",
                String.valueOf(ComponentUtils.dpToPx(14, renderConfig.density)));
        options.put("dColonTextHeight",
                String.valueOf(ComponentUtils.dpToPx(32, renderConfig.density)));

        int cornerRadius = 4;
        // A non-positive or non-numeric `corner_radius` keeps the default of 4 dp. The exception
        // from `getIntValue` is swallowed for this reason.
        if (data.containsKey(CountDownTimerRender.KEY_CORNER_RADIUS)) {
            try {
                int radiusRaw = data.getIntValue(CountDownTimerRender.KEY_CORNER_RADIUS);
                cornerRadius = radiusRaw > 0 ? radiusRaw : cornerRadius;
            } catch (Exception e) {
            }
        }
        options.put("dTimerCornerRadius",
                String.valueOf(ComponentUtils.dpToPx(cornerRadius, renderConfig.density)));

        if (data.containsKey(CountDownTimerRender.KEY_BACKGROUND_COLOR)) {
            try {
                // An unparsable color string is caught and logged, and the view keeps its default
                // background.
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

        // Applies every collected option to the timer before it is added to the container.
        CountDownTimerStyler.applyStyles(timerView, options);
        container.addView(timerView);
    }
}
