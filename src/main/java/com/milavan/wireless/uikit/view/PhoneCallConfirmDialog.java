/*
 * Builds and shows a full-width, dimmed modal that asks the user to confirm calling a number, then
 * dials it. The number is stored as the OK button's tag and read back on click. A confirm tap
 * dismisses the dialog, tries a direct call intent, falls back to a view intent, then notifies the
 * optional callback. A cancel tap only dismisses and notifies.
 */
package com.milavan.wireless.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;

public class PhoneCallConfirmDialog {

    /**
     * Receives the result of the prompt. Both methods get the number that was shown, and callers
     * may pass null to skip notification.
     */
    public interface Callback {
        void onCallOK(String phone);
        void onCallCancle(String phone);
    }

    public static void showPhoneCallConfirm(final Context context, final String phone, final Callback callback){
        // The translucent no-title theme lets the custom layout and the window settings below
        // define the whole look.
        final Dialog phoneCallDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        View phoneCallComfirm = inflater.inflate(R.layout.phone_call_confirm_dialog, null);
        StringBuffer sb = new StringBuffer();
        // The subtitle is the localized prompt followed directly by the number and a question
        // mark, so a prompt "Call " with 555 gives "Call 555?".
        sb.append(context.getResources().getString(R.string.phone_call_confirm_detail)).append(phone).append("?");
        TextView subTitle = (TextView)phoneCallComfirm.findViewById(R.id.phone_call_confirm_subtitle);
        if(subTitle != null)subTitle.setText(sb.toString());
        Button btnSubmit = (Button)phoneCallComfirm.findViewById(R.id.phone_call_confirm_button_ok);
        btnSubmit.setTag(phone);
        Button btnCancle = (Button)phoneCallComfirm.findViewById(R.id.phone_call_confirm_button_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneCallDialog.dismiss();
                String phone = (String)((Button)view).getTag();
                // Blank or whitespace-only numbers skip dialing entirely.
                if (phone.trim().length() != 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phone));
                    // ACTION_CALL dials with no further UI but throws when the call permission is
                    // missing. ACTION_VIEW then opens the dialer with the number filled in
                    // instead.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + phone));
                        try {
                            context.startActivity(intent);
                        } catch (Exception f) {
                            // Reached only when neither intent could be started.
                            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                if(callback != null)callback.onCallOK(phone);
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCallDialog.dismiss();
                if(callback != null)callback.onCallCancle(phone);
            }
        });

        // The window params are edited in place and pushed back with setAttributes. MATCH_PARENT
        // width with WRAP_CONTENT height gives a full-width strip sized by the layout, with the
        // screen behind it dimmed at half strength.
        WindowManager.LayoutParams lp = phoneCallDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        phoneCallDialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        phoneCallDialog.getWindow().setGravity(Gravity.CENTER);
        phoneCallDialog.getWindow().setAttributes(lp);
        phoneCallDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        phoneCallDialog.setContentView(phoneCallComfirm);
        // Back presses and outside taps dismiss without invoking the callback, because neither
        // path goes through the cancel button.
        phoneCallDialog.setCancelable(true);
        phoneCallDialog.setCanceledOnTouchOutside(true);
        phoneCallDialog.show();
    }
}
