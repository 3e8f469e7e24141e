/*
 * Renders a horizontal dark row with an optional logo and a highlighted text about when an
 * activity starts or ends. It reads second-based `from_time` and `dest_time`, converts them to
 * milliseconds, and compares them with the time service's clock. It hides the row after the end.
 * Otherwise the text is built by `buildTimeText`, in relative form (minutes, hours, days) or, for
 * a start more than a day away, as an absolute month, day and hour. As in the logo countdown
 * renderer, completion is reported at once without a logo, or from the image fetch callback.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.ComponentUtils;
import com.taobao.alimama.component.downloader.ComponentImgDownloader;
import com.taobao.alimama.services.ServiceManager;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.util.Calendar;

/**
 * 可配置Logo+提示文本component
 */
public class LogoTimeHintRender extends AbsComponentRender {
    private static final String KEY_LOGO_IMAGE = "logo_image";
    private static final String KEY_UNIT = "unit";

    private int logoHeight;
    private int logoWidth;
    private ImageView logoView;
    private LinearLayout container;

    @Override
    public void render(Context context, JSONObject data, final OnRenderListener listener) {
        container = new LinearLayout(context);

        // The logo is 93x40 dp here, larger than in `LogoCountDownRender`.
        logoWidth = ComponentUtils.dpToPx(93, renderConfig.density);
        logoHeight = ComponentUtils.dpToPx(40, renderConfig.density);
        setupContainer(data);

        String logoUrl = data.getString(KEY_LOGO_IMAGE);
        if(!TextUtils.isEmpty(logoUrl)) {
            addLogoView();
        }
        // Adds no child when the activity has ended; it hides the container instead.
        addTimeHintView(data);

        if(TextUtils.isEmpty(logoUrl)) {
            // Completion is still reported when the container was hidden, so the caller always
            // receives the view.
            listener.onRenderComplete(componentId, container, getComponentId());
        } else {
            new ComponentImgDownloader.ImageRequest2(namespace, logoUrl)
                    .configure(logoWidth, logoHeight, renderConfig, pid)
                    .setFetchListener(new ComponentImgDownloader.OnFetchListener() {
                        @Override
                        public void fetchComplete(Bitmap bmp, int status) {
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
        // Unlike the timer renderers, this reads `corner_radius` without a positivity check or
        // exception handling, so 0 gives square corners.
        int cornerRadius = 4;
        if (data.containsKey(CountDownTimerRender.KEY_CORNER_RADIUS)) {
            cornerRadius = data.getIntValue(CountDownTimerRender.KEY_CORNER_RADIUS);
        }
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6000000"));
        // 可配矩形圆角
        background.setCornerRadius(ComponentUtils.dpToPx(cornerRadius, renderConfig.density));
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

    private void addTimeHintView(JSONObject data) {
        // Missing times become 0 through `toMillisString`. A missing `dest_time` therefore hides
        // the row, and a missing `from_time` counts as already started.
        final String originFromTime = data.getString(CountDownTimerRender.KEY_FROM_TIME);
        long fromTimeStamp = Long.valueOf(CountDownTimerRender.toMillisString(originFromTime));
        final String destTime = data.getString(CountDownTimerRender.KEY_DEST_TIME);
        long endTimeStamp = Long.valueOf(CountDownTimerRender.toMillisString(destTime));
        long currentTime = ServiceManager.getInstance().getTimeService().getTimestamp();

        String highlightColor = data.getString("highlight_color");
        // A null or empty `highlight_color` falls back to "#FF5000".
        if (TextUtils.isEmpty(highlightColor)) {
            highlightColor = "#FF5000";
        }
        // 活动结束隐藏
        if (currentTime >= endTimeStamp) {
            container.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder hint = null;
        // Started activities count toward the end; the others count toward the start.
        if (currentTime >= fromTimeStamp) {
            hint = buildTimeText(currentTime, endTimeStamp, true, highlightColor);
        } else {
            hint = buildTimeText(currentTime, fromTimeStamp, false, highlightColor);
        }

        TextView timeTextView = new TextView(mContext);
        timeTextView.setText(hint);
        timeTextView.setTextColor(Color.WHITE);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp and 12 dp margins space the text away from the logo and from the row's right
        // edge.
        params.leftMargin = ComponentUtils.dpToPx(8, renderConfig.density);
        params.rightMargin = ComponentUtils.dpToPx(12, renderConfig.density);
        timeTextView.setLayoutParams(params);
        container.addView(timeTextView);
    }

    /**
     * Builds the hint for the gap between `now` and `targetTime` in milliseconds. `colorHex` must
     * be parseable by `Color.parseColor`, which throws otherwise.
     */
    private SpannableStringBuilder buildTimeText(long now, long targetTime, boolean isEnd, String colorHex) {
        SpannableStringBuilder ret = new SpannableStringBuilder();
        // default highlight: orange
        int highlightColor = Color.parseColor(colorHex);
        long diff = targetTime - now;
        // <24小时隐藏时间
        if (isEnd || diff < 86400000) {
            String state = isEnd ? "距离结束" : "距离开始";
            ret.append(state);
            // Defaults give "不到 1 分钟" for gaps under one minute, such as 30000 ms.
            String timeStr = " 1";
            String timeUnitStr = " 分钟";
            if (diff < 60000) {
                ret.append("不到");
            } else {
                ret.append("仅剩");
                if (diff < 3600000) {
                    // 不足一小时自动切换分钟
                    timeStr = " " + diff / 60000;
                } else if (diff < 86400000) {
                    // 不足一天自动切换小时
                    timeStr = " " + diff / 3600000;
                    timeUnitStr = " 小时";
                } else {
                    // 大于一天切换为天
                    timeStr = " " + diff / 86400000;
                    timeUnitStr = " 天";
                }
            }
            ret.append(timeStr);
            // highlight starts after the 4-char state text and the 2-char qualifier
            ret.setSpan(new ForegroundColorSpan(highlightColor), 6, timeStr.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.append(timeUnitStr);
        } else {
            // Uses the device's default time zone and calendar to split the start time into month,
            // day and hour.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(targetTime);
            // `Calendar.MONTH` is zero-based, hence the +1.
            String monthStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String dayStr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String hourStr = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            ret.append(" " + monthStr);
            // This span starts at 0, so it also colors the leading space before the month. The day
            // and hour spans cover only the digits.
            ret.setSpan(new ForegroundColorSpan(highlightColor), 0, ret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.append(" 月");
            ret.append(" " + dayStr);
            ret.setSpan(new ForegroundColorSpan(highlightColor), ret.length() - dayStr.length(), ret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.append(" 日");
            ret.append(" " + hourStr);
            ret.setSpan(new ForegroundColorSpan(highlightColor), ret.length() - hourStr.length(), ret.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This branch only handles starts, so the text always ends with "点开始".
            ret.append(" 点开始");
        }
        return ret;
    }
}
