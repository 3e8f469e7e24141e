/*
 * A ClickableSpan that draws a phone number in bold, colored and optionally underlined text. When
 * tapped, it opens a bottom-anchored dialog offering to call the number. colorId sets both the
 * drawn color and the color of the dialog's call button. Zero or a negative value means the
 * default blue for the span and the layout's own color for the button. The optional
 * SpanClickListener is told of the tap first, then of whichever dialog button is pressed. Dialing
 * uses the call button's text, which is set from phoneNumber, through a tel: URI.
 */
package com.taobao.cainiao.logistic.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.milavan.wireless.utils.ToastUtil;

public class LogisticPhoneClickableSpan extends ClickableSpan {


    /**
     * spanClick fires when the span is tapped, then btCallClick or btCancelClick fires from the
     * dialog. Dismissing the dialog by back press or outside touch fires neither.
     */
    public interface SpanClickListener {
        void spanClick();

        void btCallClick();

        void btCancelClick();
    }

    /**
     * Used to read resources, inflate and show the dialog, show toasts and start the dial
     * activity.
     */
    private Context context;

    // 颜色，如果小于等于0默认蓝色
    private int colorId;
    // 电话号码
    private String phoneNumber;
    // 是否需要下划线，默认需要
    private boolean needUnderLine = true;
    // 点击回调
    private SpanClickListener spanClickListener;

    public LogisticPhoneClickableSpan(Context context, String phoneNumber, int colorId,
                                      boolean needUnderLine, SpanClickListener spanClickListener) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.colorId = colorId;
        this.needUnderLine = needUnderLine;
        this.spanClickListener = spanClickListener;
    }

    /**
     * colorId stays at its default 0, so this constructor and the ones that delegate to it draw in
     * the default blue.
     */
    public LogisticPhoneClickableSpan(Context context, String phoneNumber, boolean needUnderLine,
                                      SpanClickListener spanClickListener) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.needUnderLine = needUnderLine;
        this.spanClickListener = spanClickListener;
    }

    public LogisticPhoneClickableSpan(Context context, String phoneNumber) {
        this(context, phoneNumber, true, null);
    }

    public LogisticPhoneClickableSpan(Context context, String phoneNumber, boolean needUnderLine) {
        this(context, phoneNumber, needUnderLine, null);
    }

    public LogisticPhoneClickableSpan(Context context, String phoneNumber, int colorId, boolean needUnderLine) {
        this(context, phoneNumber, colorId, needUnderLine, null);
    }

    /**
     * If the color resource is missing, the exception is swallowed and the paint keeps its
     * incoming color. Underline and fake bold are applied either way.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            if (colorId <= 0) {
                ds.setColor(context.getResources().getColor(R.color.logistic_clickable_span_blue_high_light));
            } else {
                ds.setColor(context.getResources().getColor(colorId));
            }
        } catch (Resources.NotFoundException e) {

        }
        ds.setUnderlineText(needUnderLine);
        ds.setFakeBoldText(true);
    }

    @Override
    public void onClick(View widget) {
        if (spanClickListener != null) {
            spanClickListener.spanClick();
        }
        // A transparent highlight color hides the tint that TextView paints behind a pressed span.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(context.getResources().getColor(
                    android.R.color.transparent));
        }
        final Dialog phoneCallDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View callView = LayoutInflater.from(context).inflate(R.layout.logistic_call_dialog, null);
        final Button callBtn = (Button) callView.findViewById(R.id.btn_popwindow_call);
        Button cancelBtn = (Button) callView.findViewById(R.id.btn_popwindow_cancle);
        callBtn.setText(phoneNumber);
        try {
            // Only a positive id recolors the button. A missing resource is ignored and the
            // layout's color stays.
            if (colorId > 0) {
                callBtn.setTextColor(context.getResources().getColor(colorId));
            }
        } catch (Resources.NotFoundException e) {

        }
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button) {
                    // The click statistic is recorded only for spans built with a custom color,
                    // that is, colorId > 0.
                    if (colorId > 0) {
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "phoneclick");
                    }
                    Button btn = (Button)v;
                    phoneCallDialog.dismiss();
                    // The number is read back from the button text, which was set from
                    // phoneNumber. If that text is empty, nothing is dialed and no toast is shown,
                    // but btCallClick still fires.
                    CharSequence phone = btn.getText();
                    if (!TextUtils.isEmpty(phone)) {
                        String number = phone.toString().trim();
                        // Text made only of whitespace, such as "  ", trims to empty and shows the
                        // empty-number toast instead of dialing.
                        if (!TextUtils.isEmpty(number)) {
                            // The tel: URI is handed to whichever activity handles ACTION_VIEW for
                            // it. If none exists, the cannot-call toast is shown.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + number));
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show(context, "无法拨打电话");
                            }
                        } else {
                            Toast.makeText(context, "号码为空", Toast.LENGTH_LONG).show();
                        }
                    }
                    if (spanClickListener != null) {
                        spanClickListener.btCallClick();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCallDialog.dismiss();
                if (spanClickListener != null) {
                    spanClickListener.btCancelClick();
                }
            }
        });
        // The window is full width, as tall as its content, pinned to the bottom and dims what is
        // behind it by half. The animation style comes from ContainerServiceManager.
        WindowManager.LayoutParams dlgParams = phoneCallDialog.getWindow().getAttributes();
        dlgParams.dimAmount = 0.5f;
        dlgParams.x = 0;
        dlgParams.y = 0;
        dlgParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dlgParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        phoneCallDialog.getWindow().setWindowAnimations(ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
        phoneCallDialog.getWindow().setGravity(Gravity.BOTTOM);
        phoneCallDialog.getWindow().setAttributes(dlgParams);
        phoneCallDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        phoneCallDialog.setContentView(callView);
        // Back press and outside touch dismiss the dialog without firing any listener callback.
        phoneCallDialog.setCancelable(true);
        phoneCallDialog.setCanceledOnTouchOutside(true);
        phoneCallDialog.show();
    }
}
