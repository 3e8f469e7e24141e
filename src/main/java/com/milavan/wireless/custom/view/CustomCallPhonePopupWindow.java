/*
 * Shows a full-width dialog at the bottom of the screen whose call button carries the phone number
 * as its label. Tapping that button dismisses the dialog and tries to call the number. Cancel,
 * back, or a touch outside only closes it.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;

public class CustomCallPhonePopupWindow {
	public static void showDialog(final Context context, final String telnphone) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		View content = LayoutInflater.from(context).inflate(R.layout.logistic_call_dialog, null);
		Button callBtn = (Button) content
 				.findViewById(R.id.btn_popwindow_call);
		Button cancleBtn = (Button) content
				.findViewById(R.id.btn_popwindow_cancle);
		callBtn.setText(telnphone);
		callBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The number is read back from the button label set above, and a blank label does
				// nothing.
				String phoneNum = ((Button)v).getText().toString();
				if (phoneNum.trim().length() == 0) {
					return;
				}
				// ACTION_CALL needs call permission and throws if it is missing. The nested try
				// shows a toast only when the fallback also fails.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					// 直接拨打失败时，改用ACTION_VIEW进入拨号页面
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
					try {
						context.startActivity(intent);
					} catch (Exception e1) {
						ToastUtil.show(context, "无法拨打电话");
					}
				}
			}
		});
		
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Width matches the parent and the background dims to half strength; the dim flag is added
		// so that the dim takes effect.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		params.x = 0;
		params.y = 0;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(content);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
