/*
 * Shows a dimmed, centered confirmation dialog asking whether to call a number, then tries to dial
 * it. The prompt is the confirm-detail string followed by the number and a question mark. Confirm
 * dismisses the dialog, attempts the call and then reports onCallOK; cancel dismisses and reports
 * onCallCancle. The listener may be null.
 */
package unnamed;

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

/**
 * 拨打电话的alertDialog
 */
public class PhoneCallDialog {

    /**
     * Both methods receive the phoneNum given to showPhoneCallConfirm.
     */
    public interface CallListener {
        public void onCallOK(final String num);
        public void onCallCancle(final String num);
    }

    public static void showPhoneCallConfirm(final Context context, final String phoneNum, final CallListener listener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(context).inflate(AppResources4.Layout.phone_call_confirm_dialog, null);
        StringBuffer sb = new StringBuffer();
        sb.append(context.getResources().getString(AppResources4.StringRes.phone_call_confirm_detail));
        sb.append(phoneNum);
        sb.append("?");
        TextView title = (TextView) view.findViewById(AppResources4.Id.phone_call_confirm_subtitle);
        if (title != null) {
            title.setText(sb.toString());
        }
        final Button call = (Button)view.findViewById(AppResources4.Id.phone_call_confirm_button_ok);
        // The number rides on the button as its tag and is read back in the click handler.
        call.setTag(phoneNum);
        Button cancle = (Button)view.findViewById(AppResources4.Id.phone_call_confirm_button_cancel);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String num = (String)((Button)v).getTag();
                // A blank number skips dialing, yet onCallOK still fires below.
                if(num.trim().length() != 0){
                    // ACTION_CALL dials directly; if starting it throws, for example a
                    // SecurityException without call permission, ACTION_VIEW on the same tel: URI
                    // is tried, and a toast appears if that fails too.
                    Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                    try{
                        context.startActivity(intentCall);
                    }catch(Exception e){
                        Intent i =  new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + num));
                        try{
                            context.startActivity(i);
                        }catch(Exception e1){
                            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Reported even when dialing failed or was skipped.
                if (listener != null) {
                    listener.onCallOK(phoneNum);
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCallCancle(phoneNum);
                }
            }
        });

        // Full width, content height, dimmed behind at 50%, centered, with a translate window
        // animation.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0.5f;
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(AppResources4.Style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        // A back press or an outside tap dismisses the dialog without calling onCallCancle.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
