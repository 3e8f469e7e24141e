/*
 * Builds and shows EasyDialog bubble popups anchored to a given view. Static shortcuts fill in
 * default arguments and delegate down to five builder methods. Each builder sets a layout, anchors
 * the dialog to the view, applies gravity, background colour, fade animations, dismissal on
 * outside touch, margins and offsets, and then lets an optional PreConfiguration edit the content
 * view before the dialog is shown. The builders differ in layout, background, margins, focus flag,
 * touch listener, and whether the dialog is shown with a duration. Each method returns the dialog
 * it showed.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

/**
 * 带圆慌箭头的气泡控件工具类
 */
public class BubbleToast {
    /**
     * When this static field holds an IpChange, each method forwards its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private BubbleToast() {
        // The class is a static utility only; any instantiation, reflective or otherwise, fails.
        throw new UnsupportedOperationException("No Instance");
    }

    /**
     * 显示在widget上方的气泡控件
     *
     * @param context
     * @param widget
     * @param width
     * @param height
     * @return
     */
    public static EasyDialog showBubbleAbove(Context context, View widget, int width, int height, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("5450cf2c", new Object[]{context, widget, new Integer(width), new Integer(height), configuration});
        }
        // The width and height arguments become the x and y offsets. The value 0 is passed as the
        // parameter named color, which the builder hands to setGravity. The call goes through
        // showBubbleFull with a white background and a duration of 5000.
        return showBubbleWithOffsetDefault(context, widget, width, height, 0, configuration);
    }

    /**
     * 显示在widget下方的气泡控件
     *
     * @param context
     * @param widget
     * @param width
     * @param height
     * @return
     */
    public static EasyDialog showBubbleBelow(Context context, View widget, int width, int height, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("92e48acb", new Object[]{context, widget, new Integer(width), new Integer(height), configuration});
        }
        // Unlike showBubbleAbove, this goes straight to showBubbleWithOffset and so gets that
        // builder's layout, fixed background, 10/10 margins, 3000 duration and gravity 0.
        return showBubbleWithOffset(context, widget, width, height, 0, configuration);
    }

    /**
     * @param context
     * @param widget
     * @return
     */
    public static EasyDialog showBubbleSimple(Context context, View widget) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("57c97ff9", new Object[]{context, widget});
        }
        // showBubbleForView with a null configuration calls showPopBubble with offsets 0 and 5,
        // which calls showPopBottomBubble with arrow gravity 1. The bubble is therefore offset 5
        // vertically from the widget and nothing edits its content.
        return showBubbleForView(context, widget, null);
    }

    /**
     * 默认显示位置弹托泡显示框
     *
     * @param context
     * @param widget
     * @return
     */
    public static EasyDialog showBubbleDefault(Context context, View widget, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("1b41b452", new Object[]{context, widget, new Integer(width), new Integer(height)});
        }
        // Behaves like showPopBubble with no configuration: width and height become the offsets,
        // and the arrow gravity is 1.
        return showPopBubble(context, widget, width, height, null);
    }

    /**
     * 气球的箭头默认居中
     *
     * @param context
     * @param widget
     * @param height
     * @param configuration
     * @return
     */
    public static EasyDialog showPopBubble(Context context, View widget, int width, int height, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("d178466a", new Object[]{context, widget, new Integer(width), new Integer(height), configuration});
        }
        // The only difference from showPopBubbleLeft is the arrow gravity, 1 here and 0 there;
        // each value goes unchanged to setGravity.
        return showPopBottomBubble(context, widget, width, height, 1, configuration);
    }

    /**
     * 气球的箭头默认贴左
     *
     * @param context
     * @param widget
     * @param height
     * @param configuration
     * @return
     */
    public static EasyDialog showPopBubbleLeft(Context context, View widget, int width, int height, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("100c0209", new Object[]{context, widget, new Integer(width), new Integer(height), configuration});
        }
        return showPopBottomBubble(context, widget, width, height, 0, configuration);
    }

    /**
     * 气球气泡显示方法，弹窗消失时间可调
     * @param context
     * @param widget
     * @param width
     * @param height
     * @param configuration
     * @param showDuration 显示时长
     * @return
     */
    public static EasyDialog showBubbleWithDuration(Context context, View widget, int width, int height, PreConfiguration configuration, int showDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("e31736d7", new Object[]{context, widget, new Integer(width), new Integer(height), configuration, new Integer(showDuration)});
        }
        // Uses arrow gravity 0 and forwards showDuration, so the bubble is shown with a duration
        // instead of through plain show().
        return showPopBottomBubbleWithDuration(context, widget, width, height, 0, configuration, showDuration);
    }

    /**
     * 文本提示属性气泡框
     *
     * @param context
     * @param parent
     */
    public static EasyDialog showBubbleForView(Context context, View parent, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("b5a0870c", new Object[]{context, parent, configuration});
        }
        // The fixed offsets 0 and 5 take the place of width and height.
        return showPopBubble(context, parent, 0, 5, configuration);
    }

    /**
     * 带偏移的气泡提示框
     *
     * @param context
     * @param parent
     * @param xoffset
     * @param yoffset
     * @return
     */
    public static EasyDialog showBubbleWithOffset(Context context, View parent, int xoffset, int yoffset, int color, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("e9eec52d", new Object[]{context, parent, new Integer(xoffset), new Integer(yoffset), new Integer(color), configuration});
        }
        // Every builder calls this same chain in this order. This one uses the
        // medal_popup_bubble_toast layout, a fixed background colour and 10/10 left and right
        // margins.
        EasyDialog dialog = new EasyDialog(context).setLayoutResourceId(R.layout.medal_popup_bubble_toast).setLocationByAttachedView(parent).setGravity(color).setBackgroundColor(Color.parseColor("#b3000000"))
                .setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(300, 1.0f, 0.f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(10, 10)
                .setVerticalOffset(yoffset, 1).setHorizontalOffset(xoffset, 1);
        if (configuration != null) {
            // Runs after layout and position are set but before the dialog is shown, so text or
            // listeners set here are in place when it appears; a null configuration skips this
            // step.
            configuration.beforeOnShow(dialog.getContentView());
        }
        // 3 * 1000 = 3000 is a fixed duration, whatever the caller passes.
        return dialog.showWithDuration(3 * 1000);
    }

    /**
     * 带偏移的气泡默认提示框
     *
     * @param context
     * @param parent
     * @param xoffset
     * @param yoffset
     * @return
     */
    public static EasyDialog showBubbleWithOffsetDefault(Context context, View parent, int xoffset, int yoffset, int color, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("7dd27d6e", new Object[]{context, parent, new Integer(xoffset), new Integer(yoffset), new Integer(color), configuration});
        }
        // Fills in Color.WHITE as the background and 5 * 1000 = 5000 as the duration.
        return showBubbleFull(context, parent, xoffset, yoffset, color, Color.WHITE, configuration, 5 * 1000);
    }

    /**
     * 带偏移的气泡提示框
     *
     * @param context
     * @param parent
     * @param xoffset
     * @param yoffset
     * @return
     */
    public static EasyDialog showBubbleFull(Context context, View parent,
                                            int xoffset, int yoffset, int color, int bgcolor, PreConfiguration configuration, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("a7307ab7", new Object[]{context, parent, new Integer(xoffset), new Integer(yoffset), new Integer(color), new Integer(bgcolor), configuration, new Integer(duration)});
        }
        // Adds a dialog with isfocus false and no touch listener.
        return showBubbleWithListener(context, false, parent, xoffset, yoffset, color, bgcolor, configuration, null, duration);
    }

    /**
     * 带偏移的气泡提示框
     *
     * @param context
     * @param isfocus
     * @param parent
     * @param xoffset
     * @param yoffset
     * @return
     */
    public static EasyDialog showBubbleWithListener(Context context, boolean isfocus, View parent,
                                                    int xoffset, int yoffset, int color, int bgcolor, PreConfiguration configuration, EasyDialog.OnTouchListener listener, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("d82e2f43", new Object[]{context, new Boolean(isfocus), parent, new Integer(xoffset), new Integer(yoffset), new Integer(color), new Integer(bgcolor), configuration, listener, new Integer(duration)});
        }
        // isfocus goes to the EasyDialog constructor and the listener, which may be null, to
        // setOnTouchListener; the left and right margins are fixed at 0.
        EasyDialog dialog = new EasyDialog(context, isfocus).setLayoutResourceId(R.layout.popup_bubble_toast).setLocationByAttachedView(parent).setGravity(color).setBackgroundColor(bgcolor)
                .setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(300, 1.0f, 0.f).setTouchOutsideDismiss(true).setMatchParent(false).setOnTouchListener(listener).setMarginLeftAndRight(0, 0)
                .setVerticalOffset(yoffset, 1).setHorizontalOffset(xoffset, 1);
        if (configuration != null) {
            configuration.beforeOnShow(dialog.getContentView());
        }
        return dialog.showWithDuration(duration);
    }

    /**
     * 带偏移的气泡提示框
     *
     * @param context
     * @param isfocus
     * @param parent
     * @param xoffset
     * @param yoffset
     * @param color
     * @param bgcolor
     * @param configuration
     * @param duration
     * @param xpadding
     * @param ypadding
     * @return
     */
    public static EasyDialog showBubbleWithMargins(Context context, boolean isfocus, View parent,
                                                   int xoffset, int yoffset, int color, int bgcolor, PreConfiguration configuration,
                                                   int duration, int xpadding, int ypadding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("efb62fc3", new Object[]{context, new Boolean(isfocus), parent, new Integer(xoffset), new Integer(yoffset), new Integer(color), new Integer(bgcolor), configuration, new Integer(duration), new Integer(xpadding), new Integer(ypadding)});
        }
        // Same as showBubbleWithListener, except that there is no touch listener and xpadding and
        // ypadding are passed as the left and right margins.
        EasyDialog dialog = new EasyDialog(context, isfocus).setLayoutResourceId(R.layout.popup_bubble_toast).setLocationByAttachedView(parent).setGravity(color).setBackgroundColor(bgcolor)
                .setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(300, 1.0f, 0.f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(xpadding, ypadding)
                .setVerticalOffset(yoffset, 1).setHorizontalOffset(xoffset, 1);
        if (configuration != null) {
            configuration.beforeOnShow(dialog.getContentView());
        }
        return dialog.showWithDuration(duration);
    }

    /**
     * 气球泡泡提示，箭头指向方向可控
     *
     * @param context
     * @param parent
     * @param xoffset
     * @param yoffset
     * @param arrowGravity
     * @return
     */
    public static EasyDialog showPopBottomBubble(Context context, View parent,
                                                 int xoffset, int yoffset, int arrowGravity, PreConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("11b635af", new Object[]{context, parent, new Integer(xoffset), new Integer(yoffset), new Integer(arrowGravity), configuration});
        }
        // Uses the popbottom_bubble_toast layout with a fixed background colour; unlike the other
        // builders it ends with show() and no duration argument.
        EasyDialog dialog = new EasyDialog(context).setLayoutResourceId(R.layout.popbottom_bubble_toast).setLocationByAttachedView(parent).setGravity(arrowGravity).setBackgroundColor(Color.parseColor("#f9d322"))
                .setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(300, 1.0f, 0.f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(0, 0)
                .setVerticalOffset(yoffset, 1).setHorizontalOffset(xoffset, 1);
        if (configuration != null) {
            configuration.beforeOnShow(dialog.getContentView());
        }
        return dialog.show();
    }


    /**
     * 气球泡泡提示，箭头指向方向可控
     *
     * @param context
     * @param parent
     * @param xoffset
     * @param yoffset
     * @param arrowGravity
     * @param configuration
     * @param duration
     * @return
     */
    public static EasyDialog showPopBottomBubbleWithDuration(Context context, View parent,
                                                             int xoffset, int yoffset, int arrowGravity, PreConfiguration configuration, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EasyDialog) ipChange.ipc$dispatch("13800f6", new Object[]{context, parent, new Integer(xoffset), new Integer(yoffset), new Integer(arrowGravity), configuration, new Integer(duration)});
        }
        // Set up exactly like showPopBottomBubble; only the final call differs, passing duration
        // to showWithDuration.
        EasyDialog dialog = new EasyDialog(context).setLayoutResourceId(R.layout.popbottom_bubble_toast).setLocationByAttachedView(parent).setGravity(arrowGravity).setBackgroundColor(Color.parseColor("#f9d322"))
                .setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(300, 1.0f, 0.f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(0, 0)
                .setVerticalOffset(yoffset, 1).setHorizontalOffset(xoffset, 1);
        if (configuration != null) {
            configuration.beforeOnShow(dialog.getContentView());
        }
        return dialog.showWithDuration(duration);
    }


    /**
     * 配置DialogView，帮助设置各种属性与事件反馈
     */
    public interface PreConfiguration {
        /**
         * Receives the dialog's content view once, after the builder has configured the dialog and
         * before it is shown.
         */
        void beforeOnShow(View contentView);
    }


}
