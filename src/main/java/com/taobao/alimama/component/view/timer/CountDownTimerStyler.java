/*
 * Applies visual settings and countdown state to a CountDownTimerView from a map of string-valued
 * style keys. applyDefaultStyle resets the four digit fields and three separators to preset style
 * arrays and gives the digits one shared black rectangular background. applyStyles then overlays
 * only the groups whose keys are present, rebuilds the separators for the view's time unit, and
 * finally starts, stops or hides the countdown from the time keys. Size values go through
 * ScreenTool.toPixels and colors through Color.parseColor, and the class keeps no state beyond its
 * constant tables.
 */
package com.taobao.alimama.component.view.timer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alimama.component.view.util.ScreenTool;

import java.util.Map;

/**
 * CountDownTimerView 样式管理器，负责处理所有样式相关的逻辑
 */
public class CountDownTimerStyler {
    // 样式 Key 定义
    public static final String KEY_START_TIME = "dStartTime";
    /**
     * End instant of the countdown. It is parsed with Long.valueOf, so it must be a plain decimal
     * integer string, and a non-numeric value throws NumberFormatException out of applyStyles; a
     * present but empty value hides the timer.
     */
    public static final String KEY_FUTURE_TIME = "dFutureTime";
    /**
     * Optional. It is handed to the view only when a non-empty future time is also given, and it
     * is compared with KEY_START_TIME to decide whether the countdown has begun.
     */
    public static final String KEY_CURRENT_TIME = "dCurrentTime";
    // 数字文本样式
    public static final String KEY_TIMER_TEXT_SIZE = "dTimerTextSize";
    public static final String KEY_TIMER_TEXT_COLOR = "dTimerTextColor";
    public static final String KEY_TIMER_TEXT_MARGIN_LEFT = "dTimerTextMarginLeft";
    public static final String KEY_TIMER_TEXT_MARGIN_RIGHT = "dTimerTextMarginRight";
    public static final String KEY_TIMER_TEXT_MARGIN_TOP = "dTimerTextMarginTop";
    public static final String KEY_TIMER_TEXT_MARGIN_BOTTOM = "dTimerTextMarginBottom";
    public static final String KEY_TIMER_TEXT_WIDTH = "dTimerTextWidth";
    public static final String KEY_TIMER_TEXT_HEIGHT = "dTimerTextHeight";
    /**
     * Parsed as a color and, together with the corner radius, used to build the one background
     * drawable shared by all four digit fields.
     */
    public static final String KEY_TIMER_BACKGROUND_COLOR = "dTimerBackgroundColor";
    public static final String KEY_TIMER_CORNER_RADIUS = "dTimerCornerRadius";
    // 冒号样式
    public static final String KEY_COLON_TEXT_SIZE = "dColonTextSize";
    public static final String KEY_COLON_TEXT_COLOR = "dColonTextColor";
    public static final String KEY_COLON_TEXT = "dColonText";
    public static final String KEY_COLON_TEXT_MARGIN_LEFT = "dColonTextMarginLeft";
    public static final String KEY_COLON_TEXT_MARGIN_RIGHT = "dColonTextMarginRight";
    public static final String KEY_COLON_TEXT_MARGIN_TOP = "dColonTextMarginTop";
    public static final String KEY_COLON_TEXT_MARGIN_BOTTOM = "dColonTextMarginBottom";
    public static final String KEY_COLON_TEXT_WIDTH = "dColonTextWidth";
    public static final String KEY_COLON_TEXT_HEIGHT = "dColonTextHeight";
    // 倒计时显示单位
    public static final String UNIT_MILLISECOND = "millisecond";    //时分秒（毫秒）
    public static final String UNIT_SECOND = "second";    //时分秒
    public static final String UNIT_MIN = "min";          //时分
    public static final String UNIT_SECOND_COLON = "second_colon";  //时分秒，以冒号分隔
    // 默认值
    public static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    /**
     * Indices into a style array; the four margin slots follow the left, top, right, bottom order
     * of setMargins.
     */
    private static final int MARGIN_LEFT = 0;
    private static final int MARGIN_TOP = 1;
    private static final int MARGIN_RIGHT = 2;
    private static final int MARGIN_BOTTOM = 3;
    /**
     * Slots 6 and 7 of the same array hold the text size in dp and the text color, and only
     * applyLayoutMargins reads them.
     */
    private static final int TEXT_COLOR = 7;
    private static final int TEXT_SIZE = 6;

    /**
     * Preset style arrays for digit fields and separators, indexed by the constants above;
     * parseMargins compares parsed margins against them so that unchanged margins skip a layout
     * update.
     */
    private static final int[] DIGIT_MARGINS = new int[]{};
    private static final int[] COLON_MARGINS = new int[]{};


    /**
     * 应用默认样式
     * @param view CountDownTimerView 实例
     */
    public static void applyDefaultStyle(CountDownTimerView view) {
        // Resets every field to the presets. applyStyles only overrides keys that are present, so
        // running this first keeps values from an earlier style map from lingering.
        TextView hourText = view.getHour();
        TextView minuteText = view.getMinute();
        TextView secondText = view.getSecond();
        TextView msText = view.getMS();
        TextView colonFirstText = view.getColonFirst();
        TextView colonSecondText = view.getColonSecond();
        TextView colonThirdText = view.getColonThird();

        applyLayoutMargins(hourText, DIGIT_MARGINS);
        applyLayoutMargins(minuteText, DIGIT_MARGINS);
        applyLayoutMargins(secondText, DIGIT_MARGINS);
        applyLayoutMargins(msText, DIGIT_MARGINS);
        // Padding is cleared so that only the layout width, height and margins determine the size
        // of each digit box.
        hourText.setPadding(0, 0, 0, 0);
        minuteText.setPadding(0, 0, 0, 0);
        secondText.setPadding(0, 0, 0, 0);
        msText.setPadding(0, 0, 0, 0);

        // A single drawable instance is set on all four digit views, so any later change to it
        // shows on all of them at once.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setColor(Color.BLACK);
        hourText.setBackgroundDrawable(gradientDrawable);
        minuteText.setBackgroundDrawable(gradientDrawable);
        secondText.setBackgroundDrawable(gradientDrawable);
        msText.setBackgroundDrawable(gradientDrawable);

        applyLayoutMargins(colonFirstText, COLON_MARGINS);
        applyLayoutMargins(colonSecondText, COLON_MARGINS);
        applyLayoutMargins(colonThirdText, COLON_MARGINS);

        // Separator text depends on the time unit, so it is set last, after the presets have been
        // applied.
        updateColonText(view);
    }

    /**
     * 应用样式
     * @param view CountDownTimerView 实例
     * @param styles 样式映射
     */
    public static void applyStyles(CountDownTimerView view, Map<String, Object> styles) {
        // A group is applied only when at least one of its keys is present. Inside the group,
        // absent keys arrive as null and are skipped one by one. Each value is cast to String, so
        // a non-string value in the map throws ClassCastException.
        if (styles.containsKey(KEY_TIMER_TEXT_MARGIN_LEFT)
            || styles.containsKey(KEY_TIMER_TEXT_MARGIN_TOP)
            || styles.containsKey(KEY_TIMER_TEXT_MARGIN_RIGHT)
            || styles.containsKey(KEY_TIMER_TEXT_MARGIN_BOTTOM)
            || styles.containsKey(KEY_TIMER_TEXT_WIDTH)
            || styles.containsKey(KEY_TIMER_TEXT_HEIGHT)
            || styles.containsKey(KEY_TIMER_TEXT_SIZE)
            || styles.containsKey(KEY_TIMER_TEXT_COLOR)
            || styles.containsKey(KEY_TIMER_BACKGROUND_COLOR)
            || styles.containsKey(KEY_TIMER_CORNER_RADIUS)
        ) {
            applyTimerStyle(view,
                    (String) styles.get(KEY_TIMER_TEXT_MARGIN_LEFT),
                    (String) styles.get(KEY_TIMER_TEXT_MARGIN_TOP),
                    (String) styles.get(KEY_TIMER_TEXT_MARGIN_RIGHT),
                    (String) styles.get(KEY_TIMER_TEXT_MARGIN_BOTTOM),
                    (String) styles.get(KEY_TIMER_TEXT_WIDTH),
                    (String) styles.get(KEY_TIMER_TEXT_HEIGHT),
                    (String) styles.get(KEY_TIMER_TEXT_SIZE),
                    (String) styles.get(KEY_TIMER_TEXT_COLOR),
                    (String) styles.get(KEY_TIMER_BACKGROUND_COLOR),
                    (String) styles.get(KEY_TIMER_CORNER_RADIUS)
            );
        }

        if (styles.containsKey(KEY_COLON_TEXT_MARGIN_LEFT)
                || styles.containsKey(KEY_COLON_TEXT_MARGIN_TOP)
                || styles.containsKey(KEY_COLON_TEXT_MARGIN_RIGHT)
                || styles.containsKey(KEY_COLON_TEXT_MARGIN_BOTTOM)
                || styles.containsKey(KEY_COLON_TEXT_WIDTH)
                || styles.containsKey(KEY_COLON_TEXT_HEIGHT)
                || styles.containsKey(KEY_COLON_TEXT_SIZE)
                || styles.containsKey(KEY_COLON_TEXT_COLOR)
                || styles.containsKey(KEY_COLON_TEXT)
        ) {
            applyColonStyle(view,
                    (String) styles.get(KEY_COLON_TEXT_MARGIN_LEFT),
                    (String) styles.get(KEY_COLON_TEXT_MARGIN_TOP),
                    (String) styles.get(KEY_COLON_TEXT_MARGIN_RIGHT),
                    (String) styles.get(KEY_COLON_TEXT_MARGIN_BOTTOM),
                    (String) styles.get(KEY_COLON_TEXT_WIDTH),
                    (String) styles.get(KEY_COLON_TEXT_HEIGHT),
                    (String) styles.get(KEY_COLON_TEXT_SIZE),
                    (String) styles.get(KEY_COLON_TEXT_COLOR),
                    (String) styles.get(KEY_COLON_TEXT)
            );
        }
        // Runs on every call, even without separator keys, so the visible fields always follow the
        // view's current time unit.
        updateColonText(view);

        // A key that is present but empty still enters startCountdown, which treats it as "no
        // countdown" and hides the view.
        if (styles.containsKey(KEY_FUTURE_TIME)|| styles.containsKey(KEY_CURRENT_TIME)) {
            startCountdown(view,
                    (String) styles.get(KEY_FUTURE_TIME),
                    (String) styles.get(KEY_CURRENT_TIME)
            );
        } 
        // Checked after startCountdown so that a start time later than the current time overrides
        // a countdown just started. Example: start 2000 with current 1000 hides the container and
        // stops the timer even when a valid future time was given.
        if (styles.containsKey(KEY_START_TIME)) {
            checkStartTime(view,
                    (String) styles.get(KEY_START_TIME),
                    (String) styles.get(KEY_CURRENT_TIME));
        }
    }

    /**
     * 应用定时器样式
     */
    private static void applyTimerStyle(CountDownTimerView view, String marginLeft, String marginTop, String marginRight, String marginBottom, String width, String height, String textSizeStr, String textColorStr, String backgroundColor, String cornerRadius) {
        TextView hourText = view.getHour();
        TextView minuteText = view.getMinute();
        TextView secondText = view.getSecond();
        TextView msText = view.getMS();

        // All four digit fields get identical values; the background and radius are applied once
        // for the whole set so the fields share one drawable.
        applyTextStyle(hourText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, DIGIT_MARGINS);
        applyTextStyle(minuteText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, DIGIT_MARGINS);
        applyTextStyle(secondText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, DIGIT_MARGINS);
        applyTextStyle(msText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, DIGIT_MARGINS);
        applyBackground(hourText, minuteText, secondText, msText, backgroundColor, cornerRadius);
    }

    /**
     * 应用冒号样式
     */
    private static void applyColonStyle(CountDownTimerView view, String marginLeft, String marginTop, String marginRight, String marginBottom, String width, String height, String textSizeStr, String textColorStr, String colonText) {
        TextView colonFirstText = view.getColonFirst();
        TextView colonSecondText = view.getColonSecond();
        TextView colonThirdText = view.getColonThird();

        // The three separators share one set of values; their characters are not set here but in
        // updateColonText.
        applyTextStyle(colonFirstText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, COLON_MARGINS);
        applyTextStyle(colonSecondText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, COLON_MARGINS);
        applyTextStyle(colonThirdText, marginLeft, marginTop, marginRight, marginBottom, width, height, textSizeStr, textColorStr, COLON_MARGINS);
    }

    /**
     * 检查开始时间
     */
    private static void checkStartTime(CountDownTimerView view, String startTimeStr, String currentTimeStr) {
        // Both strings are required. If either is missing, the start time is ignored and whatever
        // startCountdown decided stands.
        if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(currentTimeStr)) {
            long startTime = Long.valueOf(startTimeStr);
            long currentTime = Long.valueOf(currentTimeStr);
            // Equal times count as started, so only a strictly later start time hides the timer.
            if (startTime > currentTime) {
                view.hideContainer();
                // -1 is the same "no end time" value that startCountdown stores when the future
                // time is empty.
                view.setFutureTime(-1L);
                view.getTimer().stop();
            }
        }
    }

    /**
     * 启动倒计时
     */
    private static void startCountdown(CountDownTimerView view, String futureTimeStr, String currentTimeStr) {
        // No end time: hide the container, store -1 as the end time and stop the timer.
        if (TextUtils.isEmpty(futureTimeStr)) {
            view.hideContainer();
            view.setFutureTime(-1L);
            view.getTimer().stop();
        } else {
            // The current time is optional here; when it is absent, the view keeps whatever
            // current time it already held.
            view.setFutureTime(Long.valueOf(futureTimeStr));
            if (!TextUtils.isEmpty(currentTimeStr)) {
                view.setCurrentTime(Long.valueOf(currentTimeStr));
            }
            // Only a positive getLastTime shows the container and starts ticking; zero or a
            // negative value hides the container and stops the timer.
            if (view.getLastTime() > 0) {
                view.showContainer();
                // Refresh once now so the digits are correct before the timer's first tick.
                view.updateDisplay();
                view.getTimer().start();
            } else {
                view.hideContainer();
                view.getTimer().stop();
            }
        }
    }

    /**
     * 应用文本样式
     */
    private static void applyTextStyle(TextView textView, String marginLeft, String marginTop, String marginRight, String marginBottom, String width, String height, String textSizeStr, String textColorStr, int[] defaultMargins) {
        // The size string is converted to a pixel count by ScreenTool.toPixels, and that number is
        // then given to setTextSize in dp units; a value that fails to parse becomes 0.
        if (!TextUtils.isEmpty(textSizeStr)) {
            int textSize = ScreenTool.toPixels(textView.getContext(), textSizeStr, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) textSize);
        }

        if (!TextUtils.isEmpty(textColorStr)) {
            int textColor = parseColor(textColorStr, DEFAULT_TEXT_COLOR);
            // parseColor returns the default on failure, so a bad string leaves the color
            // unchanged; an explicit #FF000000 is treated the same way.
            if (textColor != DEFAULT_TEXT_COLOR) {
                textView.setTextColor(textColor);
            }
        }

        // parseMargins returns null when all four margins equal the defaults, so layout params are
        // rebuilt only when a margin, width or height actually changes.
        int[] margins = parseMargins(textView.getContext(), marginLeft, marginTop, marginRight, marginBottom, defaultMargins);
        if (margins != null || !TextUtils.isEmpty(width) || !TextUtils.isEmpty(height)) {
            // Requires the parent's layout params to be MarginLayoutParams, otherwise the cast
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            if (!TextUtils.isEmpty(width)) {
                int widthPx = ScreenTool.toPixels(textView.getContext(), width, 0);
                // A width that fails to parse becomes 0 px, not wrap_content; the same holds for
                // height below.
                layoutParams.width = widthPx;
            }
            if (!TextUtils.isEmpty(height)) {
                int heightPx = ScreenTool.toPixels(textView.getContext(), height, 0);
                layoutParams.height = heightPx;
            }
            if (margins != null) {
                layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            }
            // setLayoutParams is what requests a new layout; changing the params object alone does
            // not.
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 解析边距配置，与默认值相同时返回 null
     */
    private static int[] parseMargins(Context context, String marginLeft, String marginTop, String marginRight, String marginBottom, int[] defaultMargins) {
        // Each missing or unparsable value falls back to its default. For example, if marginLeft
        // converts to 8 px and the other three are null, the result is {8, default top, default
        // right, default bottom}.
        int newMarginLeft = ScreenTool.toPixels(context, marginLeft, defaultMargins[MARGIN_LEFT]);
        int newMarginTop = ScreenTool.toPixels(context, marginTop, defaultMargins[MARGIN_TOP]);
        int newMarginRight = ScreenTool.toPixels(context, marginRight, defaultMargins[MARGIN_RIGHT]);
        int newMarginBottom = ScreenTool.toPixels(context, marginBottom, defaultMargins[MARGIN_BOTTOM]);
        // Returning null instead of an array equal to the defaults lets applyTextStyle skip
        // setMargins entirely.
        if (
                newMarginLeft == defaultMargins[MARGIN_LEFT]
                && newMarginTop == defaultMargins[MARGIN_TOP]
                && newMarginRight == defaultMargins[MARGIN_RIGHT]
                && newMarginBottom == defaultMargins[MARGIN_BOTTOM]
        ) {
            return null;
        }
        return new int[] {newMarginLeft, newMarginTop, newMarginRight, newMarginBottom};
    }

    /**
     * 应用背景
     */
    private static void applyBackground(TextView hourText, TextView minuteText, TextView secondText, TextView msText, String backgroundColor, String cornerRadius) {
        // Starts from the sentinel so that a missing or unparsable color counts as "unchanged".
        int backgroundColorInt = DEFAULT_TEXT_COLOR;
        if (!TextUtils.isEmpty(backgroundColor)) {
            backgroundColorInt = parseColor(backgroundColor, DEFAULT_TEXT_COLOR);
        }
        // The radius is converted with the hour field's context; a null or bad radius gives 0.
        int cornerRadiusPx = ScreenTool.toPixels(hourText.getContext(), cornerRadius, 0);
        // Backgrounds are replaced only when the color or the radius differs from its sentinel. If
        // only a radius such as 4 is given, the new rounded drawable is filled with opaque black,
        // the sentinel color.
        if (backgroundColorInt != DEFAULT_TEXT_COLOR || cornerRadiusPx != 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(cornerRadiusPx);
            gradientDrawable.setColor(backgroundColorInt);
            hourText.setBackgroundDrawable(gradientDrawable);
            minuteText.setBackgroundDrawable(gradientDrawable);
            secondText.setBackgroundDrawable(gradientDrawable);
            msText.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * 应用布局边距
     */
    private static void applyLayoutMargins(TextView textView, int[] margins) {
        // Applies one array holding margins in slots 0 to 3, the text size at slot 6 and the text
        // color at slot 7. The parent's layout params must be MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(margins[MARGIN_LEFT], margins[MARGIN_TOP], margins[MARGIN_RIGHT], margins[MARGIN_BOTTOM]);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(margins[TEXT_COLOR]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, margins[TEXT_SIZE]);
    }

    /**
     * 解析颜色字符串
     */
    private static int parseColor(String colorStr, int defaultColor) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of color names. Anything
        // else throws and is mapped to the default, so callers cannot tell a bad string from the
        // default color.
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Throwable t) {
            t.printStackTrace();
            return defaultColor;
        }
    }

    /**
     * 更新冒号文本
     */
    private static void updateColonText(CountDownTimerView view) {
        // Each branch only sets texts and hides fields; no branch makes a field visible again.
        String timeUnit = view.getTimeUnit();
        TextView colonFirstText = view.getColonFirst();
        TextView colonSecondText = view.getColonSecond();
        TextView colonThirdText = view.getColonThird();
        TextView msText = view.getMS();
        TextView secondText = view.getSecond();

        // Millisecond unit: shown as h:m:s.ms, with the second and third separators in bold.
        if (UNIT_MILLISECOND.equals(timeUnit)) {
            colonFirstText.setText(":");
            colonSecondText.setText(":");
            colonThirdText.setText(".");
            colonSecondText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            colonThirdText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (UNIT_MIN.equals(timeUnit)) {
            // Minute unit: only hours and minutes are shown, with a blank separator; seconds,
            // milliseconds and the third separator are hidden.
            colonFirstText.setText("");
            colonSecondText.setText("");
            colonThirdText.setVisibility(View.GONE);
            msText.setVisibility(View.GONE);
            secondText.setVisibility(View.GONE);
        } else if (UNIT_SECOND_COLON.equals(timeUnit)) {
            // Colon-separated seconds: shown as h:m:s, with the millisecond field and its
            // separator removed.
            colonFirstText.setText(":");
            colonSecondText.setText(":");
            colonThirdText.setVisibility(View.GONE);
            msText.setVisibility(View.GONE);
        } else {
            // Any other unit, including UNIT_SECOND and null, shows hours, minutes and seconds
            // with blank separators and hides milliseconds.
            colonFirstText.setText("");
            colonSecondText.setText("");
            colonThirdText.setText("");
            msText.setVisibility(View.GONE);
        }
    }
}
