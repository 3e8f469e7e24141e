/*
 * Shows a phone number span as colored bold text and, when tapped, opens a bottom dialog whose
 * call button starts a tel: intent. colorResId drives both the look and the tracking: zero or
 * below means the default blue and no phone-click event, while a positive id colors the span and
 * the call button and enables the event. The optional SpanClickListener hears the span tap before
 * the dialog opens, and the call or cancel tap after the dialog is dismissed.
 */
package com.taobao.milavan.logistic.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;
import unnamed.SpmTracker;

public class LogisticPhoneClickableSpan extends ClickableSpan {

    private Context context;
    private String phoneNumber;
    /**
     * This stays zero when not passed, and the constructors without a color argument rely on that
     * to select the default color.
     */
    private int colorResId;
    /**
     * Every constructor overwrites this initializer, since each one assigns it or chains to a
     * constructor that does.
     */
    private boolean underlineText = true;
    private SpanClickListener clickListener;


    public interface SpanClickListener {
        void spanClick();//文本被点击
        void btCallClick();//电话按钮被点击
        void btCancelClick();//取消按钮被点击
    }

    /**
     * 构造器，传入上下文和触发点击事件后拨打的电话号码
     *
     * @param context     上下文
     * @param phoneNumber 拨打的电话号码
     * @param colorResId  字体颜色 color的资源ID，如R.color.colorPrimary
     * @param clickListener
     */
    public LogisticPhoneClickableSpan(Context context, String phoneNumber, int colorResId, boolean underlineText,SpanClickListener clickListener) {
        super();
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.colorResId = colorResId;
        this.underlineText = underlineText;
        this.clickListener = clickListener;
    }

    /**
     * 构造器  使用默认的颜色前景色
     * @param context
     * @param phoneNumber
     * @param underlineText
     * @param clickListener
     */

    public LogisticPhoneClickableSpan(Context context, String phoneNumber, boolean underlineText,SpanClickListener clickListener) {
        super();
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.underlineText = underlineText;
        this.clickListener = clickListener;
    }

    /**
     * 构造器  使用默认的颜色前景色
     *
     * @param context
     * @param phoneNumber
     * @param underlineText
     */
    public LogisticPhoneClickableSpan(Context context, String phoneNumber, boolean underlineText) {
        this(context, phoneNumber, underlineText,null);
    }

    /**
     * 构造器 使用默认的颜色前景色
     *
     * @param context
     * @param phoneNumber
     */
    public LogisticPhoneClickableSpan(Context context, String phoneNumber) {
        this(context, phoneNumber, true);
    }

    /**
     * 构造器  使用指定的颜色前景色
     *
     * @param context
     * @param phoneNumber
     * @param colorResId
     */
    public LogisticPhoneClickableSpan(Context context, String phoneNumber, int colorResId, boolean underlineText) {
        this(context, phoneNumber, colorResId, underlineText, null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        /**
         * 设置超链接文本显示颜色，未指定时使用默认颜色
         */
        try {
            // A missing resource is swallowed and the paint keeps its existing color, while
            // underline and bold are still applied below.
            if (colorResId <= 0) {
                // 默认的颜色前景色
                ds.setColor(context.getResources().getColor(R.color.logistic_clickable_span_blue_high_light));
            } else {
                ds.setColor(context.getResources().getColor(colorResId));
            }
        } catch (Resources.NotFoundException notFoundException) {
        }

        ds.setUnderlineText(underlineText);
        ds.setFakeBoldText(true);
    }

    /**
     * 点击事件的处理
     *
     * @param widget
     */
    @Override
    public void onClick(View widget) {

        if (null != clickListener) {
            clickListener.spanClick();
        }

        // The transparent highlight is set on the tapped TextView before the dialog opens, and
        // other widget types skip it.
        if (widget instanceof TextView) {
            /**
             * 设置点击后高亮颜色为透明
             */
            ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }

        // 创建对话框
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        View view = LayoutInflater.from(context).inflate(R.layout.logistic_call_dialog, null);

        Button btCall = (Button) view.findViewById(R.id.btn_popwindow_call);
        Button btCancel = (Button) view.findViewById(R.id.btn_popwindow_cancle);

        // The number shown on the button is what gets dialed later, because it is read back from
        // the button text.
        btCall.setText(phoneNumber);

        try {
            if (colorResId > 0) {
                btCall.setTextColor(context.getResources().getColor(colorResId));
            }
        } catch (Resources.NotFoundException notFoundException) {
        }

        btCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (arg0 instanceof Button) {
                    // Tracking fires only when a custom color was given, so default-colored spans
                    // never send phoneclick.
                    if (colorResId > 0) {
                        // 指定了颜色时上报电话点击
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "phoneclick");
                    }

                    final Button btn = (Button) arg0;
                    // The dialog is dismissed before dialing. For example, a phoneNumber of two
                    // spaces gives non-empty text that trims to empty, so the toast shows. A null
                    // or empty phoneNumber gives empty text, so neither dialing nor the toast
                    // happens, though btCallClick still runs.
                    dialog.dismiss();
                    final CharSequence text = btn.getText();
                    if (!TextUtils.isEmpty(text)) {
                        final String number = text.toString().trim();
                        if (!TextUtils.isEmpty(number)) {
                            // ACTION_VIEW with a tel: URI hands the number to a dialer rather than
                            // calling directly, and if it fails to start, a toast is shown instead
                            // of crashing.
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+ number));
                            try {
                                context.startActivity(intent);
                            } catch (Exception ex) {
                                ToastUtil.show(context, "无法拨打电话");
                            }
                        } else {
                            Toast.makeText(context, "号码为空", Toast.LENGTH_LONG).show();
                        }
                    }

                    if (null != clickListener) {
                        clickListener.btCallClick();
                    }
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (null != clickListener) {
                    clickListener.btCancelClick();
                }
            }
        });

        Window win = dialog.getWindow();
        LayoutParams params = win.getAttributes();
        // Half-strength dimming with FLAG_DIM_BEHIND, full width, content height and bottom
        // gravity make the dialog a sheet anchored to the bottom of the screen, with window
        // animations turned off.
        params.dimAmount = 0.5f; //0~1
        params.x = 0;
        params.y = 0;
        params.width = LayoutParams.MATCH_PARENT;   // 设置宽度
        params.height = LayoutParams.WRAP_CONTENT;  // 设置高度
        dialog.getWindow().setWindowAnimations(0);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);  // 设置内容
        dialog.setCancelable(true);
        // Tapping outside or pressing back closes the dialog without calling btCancelClick.
        dialog.setCanceledOnTouchOutside(true);    // 设置外部可以点击取消
        dialog.show();

    }
}
