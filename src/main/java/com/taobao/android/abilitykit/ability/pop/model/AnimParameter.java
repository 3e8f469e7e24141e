/*
 * Turns a pop-up's popConfig JSON into the presentation options that AKPopContainer reads when it
 * builds and sizes the pop-up frame. These cover the background mode and color, the enter and exit
 * animation looked up through PopAnimationMap, tap and pan closing, close blocking, content-sized
 * layout, and the starting and maximum height fractions. The static parse method is the only way
 * to create an instance. It fills absent keys with defaults and then corrects the height pair.
 */
package com.taobao.android.abilitykit.ability.pop.model;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.animation.IAKPopAnimation;

import unnamed.JsonUtils;

/**
 * popWidget.pops.popConfig Parameter
 */
public class AnimParameter {

    /**
     * Height fraction used when originHeight is absent or not positive, and for maxHeight when
     * both keys are absent.
     */
    private static final float DEFAULT_HEIGHT_PERCENT = 0.9f;

    public static final String BACKGROUND_MODE_KEY = "backgroundMode";
    public static final String ANIMATION_KEY = "animation";
    public static final String BACKGROUND_STYLE_KEY = "backgroundStyle";
    public static final String TAP_ENABLE_KEY = "tapEnable";
    public static final String PAN_ENABLE_KEY = "panEnable";
    public static final String ORIGIN_HEIGHT_KEY = "originHeight";
    public static final String MAX_HEIGHT_KEY = "maxHeight";

    private static final String MATCH_CONTENT_KEY = "matchContent";
    private static final String SHOULD_BLOCK_CLOSE_KEY = "shouldBlockClose";

    private static final String DEFAULT_ANIMATION = "fadeInOut";

    /**
     * Serves as the false fallback for both matchContent and shouldBlockClose.
     */
    private static final boolean UNUSED_FLAG = false;

    /**
     * backgroundMode 弹窗背景显示模式
     * 支持
     * - normal：标准灰色背景色
     * - color：自定义背景色
     */
    private String backgroundMode;

    /**
     * animation 弹窗动画，默认 fadeInOut
     */
    private String animationName;
    /**
     * Resolved once from animationName during parse. It stays null when no registered animation
     * has that name; the container then skips the enter and exit animation and finishes dismissal
     * at once.
     */
    @Nullable
    private IAKPopAnimation animation;

    /**
     * backgroundStyle 背景色配置
     * backgroundMode 为color生效，支持自定义hexcolor，如#FF0000
     */
    @Nullable
    private String backgroundStyle;
    /**
     * tapEnable，点击关闭弹窗
     */
    private boolean tapEnable = true;
    /**
     * panEnable，拖动关闭弹窗
     */
    private boolean panEnable = false;
    /**
     * originHeight，弹窗打开初始页面高度占比，支持0~1
     *
     */
    private float originHeight;
    /**
     * maxHeight，弹窗打开最大页面高度占比，支持 originHeight ~ 1
     *
     */
    private float maxHeight;

    /**
     * 宽高根据容器内容展开
     */
    private boolean matchContent;

    /**
     * When true, AKPopContainer sends tap and pan close attempts to the render through
     * onBlockClose instead of closing.
     */
    private boolean shouldBlockClose;

    /**
     * Private so that parse is the only way to build an instance.
     */
    private AnimParameter() {
        // IGNORE
    }

    /**
     * Reads each key with its default. Then, only for fixed-height pop-ups, it repairs the height
     * pair so that originHeight is positive and never above maxHeight. For example, originHeight
     * 0.8 with maxHeight 0.5 gives 0.5 for both. originHeight -1 with maxHeight 0.7 becomes 0.9 at
     * the reset, then is clamped to 0.7.
     */
    public static AnimParameter parse(@Nullable JSONObject params) {
        final AnimParameter parameter = new AnimParameter();
        parameter.backgroundMode = JsonUtils.getString(params, BACKGROUND_MODE_KEY, "normal");
        parameter.animationName = JsonUtils.getString(params, ANIMATION_KEY, DEFAULT_ANIMATION);
        parameter.animation = PopAnimationMap.findAnimation(parameter.animationName);
        parameter.backgroundStyle = JsonUtils.getString(params, BACKGROUND_STYLE_KEY, "");
        parameter.tapEnable = JsonUtils.getBoolean(params, TAP_ENABLE_KEY, true);
        parameter.panEnable = JsonUtils.getBoolean(params, PAN_ENABLE_KEY, false);
        parameter.originHeight = JsonUtils.getFloat(params, ORIGIN_HEIGHT_KEY, DEFAULT_HEIGHT_PERCENT);
        // maxHeight falls back to originHeight as read, before the corrections below, except that a
        // missing maxHeight follows the <=0 reset. For example,
        // originHeight 0.6 with no maxHeight gives maxHeight 0.6.
        parameter.maxHeight = JsonUtils.getFloat(params, MAX_HEIGHT_KEY, parameter.originHeight);
        parameter.matchContent = JsonUtils.getBoolean(params, MATCH_CONTENT_KEY, UNUSED_FLAG);

        // Content-sized pop-ups skip both corrections, so their fractions stay exactly as read,
        // even zero or negative.
        if (!parameter.matchContent) {
            // 校正 originHeight 值,修正异常数据下，弹窗高度为0的问题
            if (parameter.originHeight <= 0) {
                parameter.originHeight = DEFAULT_HEIGHT_PERCENT;
                // Rereading the key keeps an explicit maxHeight but replaces the fallback that was
                // copied from the bad originHeight.
                parameter.maxHeight = JsonUtils.getFloat(params, MAX_HEIGHT_KEY, DEFAULT_HEIGHT_PERCENT);
            }

            if (parameter.originHeight > parameter.maxHeight) {
                parameter.originHeight = parameter.maxHeight;
            }
        }

        parameter.shouldBlockClose = JsonUtils.getBoolean(params, SHOULD_BLOCK_CLOSE_KEY, UNUSED_FLAG);

        return parameter;
    }

    public boolean isTapEnable() {
        return tapEnable;
    }

    public boolean isPanEnable() {
        return panEnable;
    }

    public float getOriginHeight() {
        return originHeight;
    }

    @Nullable
    public String getBackgroundMode() {
        return backgroundMode;
    }

    @Nullable
    public String getBackgroundStyle() {
        return backgroundStyle;
    }

    @Nullable
    public IAKPopAnimation getAnimation() {
        return animation;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public boolean isMatchContent() {
        return matchContent;
    }

    /**
     * Changing this after parse does not rerun the height corrections that parse applies.
     */
    public void setMatchContent(final boolean matchContent) {
        this.matchContent = matchContent;
    }

    public boolean shouldBlockClose() {
        return shouldBlockClose;
    }
}
