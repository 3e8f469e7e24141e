/*
 * Shows a confirmation dialog before placing a phone call. showDialog inflates the layout and sets
 * the subtitle to the configured prompt followed by the number and a question mark. It wires the
 * OK and cancel buttons to listener objects; each listener dismisses the dialog and then reports
 * to the optional Callback with the same number. The window is full width, wraps its height, is
 * centred, dims what is behind it by half, and closes on back or on an outside touch.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * 拨打电话确认框
 */
public class PhoneCallConfirmDialog {

    public static void showDialog(Context context, String phoneNumber, Callback callback) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View inflate = LayoutInflater.from(context).inflate(R.layout.phone_call_confirm_dialog, null);

        StringBuffer detailMessage = new StringBuffer();
        String phoneCallConfirmDetail = context.getResources().getString(R.string.phone_call_confirm_detail);
        detailMessage.append(phoneCallConfirmDetail).append(phoneNumber).append("?");

        // 设置副标题消息
        TextView subtitle = (TextView)inflate.findViewById(R.id.phone_call_confirm_subtitle);
        // The subtitle view is optional in the layout, but both buttons are used without a null
        // check, so the layout must define them.
        if(subtitle != null) {
            subtitle.setText(detailMessage.toString());
        }

        Button okButton = (Button)inflate.findViewById(R.id.phone_call_confirm_button_ok);
        // The OK listener dials the number it reads back from this tag, not the copy it keeps in
        // its own field.
        okButton.setTag(phoneNumber);

        Button cancelButton = (Button)inflate.findViewById(R.id.phone_call_confirm_button_cancel);

        okButton.setOnClickListener(new PhoneCallConfirmDialogOkListener(dialog, context, callback, phoneNumber));

        cancelButton.setOnClickListener(new PhoneCallConfirmDialogCancelListener(dialog, callback, phoneNumber));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Half-strength dim, which only takes effect because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.5f;

        lp.x = 0;
        lp.y = 0;

        //设置dialog宽度为屏幕宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface Callback {
        void onCallOK(String phoneNumber); // 确认拨打电话

        void onCallCancle(String phoneNumber); // 取消拨打电话
    }


}
