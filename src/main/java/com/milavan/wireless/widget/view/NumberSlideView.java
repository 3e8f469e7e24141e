/*
 * Shows a round badge holding either an icon or a pending-pickup count, and keeps the last count
 * in SharedPreUtils storage under "king_kong_pick_up_per_num" so a new view can show it at once.
 * setText saves each new count, then picks one of three results: the icon for empty or "0"; plain
 * text when the remote switch is off or the count is unchanged; or a sliding change that starts
 * one second later. The flags animScheduled and isAnim are shared by setText, that delayed task,
 * the TextSlideView callback and resetFlag. Together they decide whether a new count may start a
 * slide or replace the text.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;
import com.taobao.orange.OrangeConfig;

/**
 * 首页快递待取件数视图
 * <p>
 * 1. 待取件数变化？
 * 2. 动效开启？
 * 3. 当前正在动效执行中？
 * <p>
 * 根据以上三个因素判断是否展示动画，动画过程中背景色由 TextSlideView 回调控制。
 * </p>
 */
public class NumberSlideView extends RoundFrameLayout {

    /**
     * When set, each method with the check below passes its call and arguments to it and returns
     * early.
     */
    public static transient volatile IpChange $ipChange;

    private ImageView iconView;
    private TextSlideView textSlideView;
    private final String TAG = NumberSlideView.class.getSimpleName();
    private Context mContext;
    /**
     * Set when a slide is scheduled and cleared only by resetFlag, so after the first changed
     * count, later changes show as plain text until resetFlag runs.
     */
    private boolean animScheduled; //是否预约动效
    /**
     * True from scheduling until onAnimEnd, resetFlag, or the delayed task finding a zero count;
     * while true, setText leaves the text as it is instead of calling showText.
     */
    private boolean isAnim; //是否有动效

    public NumberSlideView(Context context) {
        this(context, null);
    }

    public NumberSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        init();
    }

    private void init() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }

        //需要启用剪切
        setClipBackground(true);
        //设置为圆角
        setRoundAsCircle(true);
        //设置边框
        setStrokeWidth(DensityUtil.dip2px(mContext, 1.5f));
        // In dark mode the ring takes the error color, the same color as the count background;
        // otherwise it is white.
        if (ThemeUtils.INSTANCE.isDarkMode(mContext)) {
            setStrokeColor(mContext.getResources().getColor(R.color.cn_error_color_normal));
        } else {
            setStrokeColor(mContext.getResources().getColor(R.color.cn_background_color_white));
        }

        //内容局中
        setForegroundGravity(Gravity.CENTER);

        textSlideView = new TextSlideView(getContext());
        // The callback writes into this badge, so TextSlideView controls the background while it
        // slides and clears isAnim when it is done.
        textSlideView.setBackgroundColorCallback(new TextSlideView.TextSlideCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onBgCallback(int color) {

                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("73f30e13", new Object[]{this, color});
                    return;
                }

                setBackgroundColor(color);
            }

            @Override
            public void onAnimEnd() {

                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("8d104132", new Object[]{this});
                    return;
                }

                // animScheduled stays set, so this alone does not allow a new slide.
                isAnim = false;
            }
        });

        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.kingkong_icon);
        //居中，左边距1dp
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 7f), DensityUtil.dp2px(getContext(), 14f));
        iconParams.gravity = Gravity.CENTER;
        iconParams.leftMargin = DensityUtil.dip2px(getContext(), 1.0f);
        addView(iconView, iconParams);

        // The text view covers the whole badge and is added after the icon, so it draws above it.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        addView(textSlideView, textParams);

        //获取当前值做缓存判断
        String cacheNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        // A stored empty or "0" leaves the icon showing with no background set; any other value is
        // shown as stored, a trailing "+" included, with the icon hidden.
        if (TextUtils.isEmpty(cacheNum) || "0".equals(cacheNum)) {
            textSlideView.setVisibility(GONE);
        } else {
            setBackgroundColor(mContext.getResources().getColor(R.color.cn_error_color_normal));
            textSlideView.setTextNoAnim(cacheNum);
            iconView.setVisibility(GONE);
        }
    }

    private void showText(String num) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cdfead19", new Object[]{this, num});
            return;
        }

        // Only one trailing "+" is removed, so "99+" shows as "99"; num must not be null here.
        setBackgroundColor(mContext.getResources().getColor(R.color.cn_error_color_normal));
        if (iconView != null) {
            iconView.setVisibility(GONE);
        }
        if (textSlideView != null) {
            textSlideView.setVisibility(VISIBLE);
            String showNum = num;
            if (num.endsWith("+")) {
                showNum = num.substring(0, num.length() - 1);
            }
            textSlideView.setTextNoAnim(showNum);
        }
    }

    private void showIcon() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a833a24a", new Object[]{this});
            return;
        }

        // Fully transparent, so only the ring and the icon show.
        setBackgroundColor(Color.parseColor("#00000000"));
        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
        }
        if (textSlideView != null) {
            textSlideView.setVisibility(GONE);
        }
    }

    public void resetFlag() {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1621b062", new Object[]{this});
            return;
        }

        // Clearing both lets the next changed count schedule a new slide and lets setText update
        // the text again.
        animScheduled = false;
        isAnim = false;
    }

    public void setText(final String packageNum) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e2847200", new Object[]{this, packageNum});
            return;
        }

        // The previous count must be read before the new one is saved, since it becomes the
        // starting number of the slide.
        final String lastNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        SharedPreUtils.getInstance().saveStorage("king_kong_pick_up_per_num", packageNum);

        // Missing config yields "false", and only the exact string "true" turns the slide on.
        String switchNumAnim = OrangeConfig.getInstance().getConfig("home", "new_pick_num_anim_switch", "false");
        // Empty or "0" always shows the icon, even while a slide is scheduled or running.
        if (TextUtils.isEmpty(packageNum) || "0".equals(packageNum)) {
            showIcon();
        } else if ("true".equals(switchNumAnim)) {

            // A repeated count only refreshes the text, and not while a slide is running.
            if (!packageNum.equals(lastNum)) {
                //1.唯一化动效，确保动效只执行一次
                if (!animScheduled) {
                    animScheduled = true;
                    isAnim = true;
                    // Runs after 1000 ms. It uses this call's lastNum and packageNum, even if
                    // newer counts arrive in the meantime, unless the count has become zero.
                    postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {

                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // Re-reads the stored count, which setText may have changed during the
                            // delay; if it is now empty or "0", the slide is dropped and isAnim is
                            // cleared, while animScheduled stays set.
                            String currentNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
                            if (TextUtils.isEmpty(currentNum) || "0".equals(currentNum)) {
                                isAnim = false;
                                return;
                            }
                            if (iconView != null) {
                                iconView.setVisibility(GONE);
                            }
                            if (textSlideView != null) {
                                textSlideView.setVisibility(VISIBLE);
                                // With no earlier count stored, the new count is passed first and
                                // an empty string second.
                                if (!TextUtils.isEmpty(lastNum)){
                                    textSlideView.setChangeNumText(lastNum, packageNum);
                                }else{
                                    textSlideView.setChangeNumText(packageNum, "");
                                }
                            }
                        }
                    }, 1000);
                } else if (!isAnim) {
                    // A slide was already scheduled once, so later changes appear directly unless
                    // one is still running.
                    showText(packageNum);
                }
            } else if (!isAnim) {
                showText(packageNum);
            }

        } else {
            showText(packageNum);
        }
    }

    // 热修复框架的 super 调用入口
    public static Object ipc$super(NumberSlideView view, String name, Object... args) throws InstantReloadException {
        // Every call throws, since no name is matched.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/NumberSlideView"));
    }

}
