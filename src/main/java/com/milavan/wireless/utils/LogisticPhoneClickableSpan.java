/*
 * A clickable span for a phone number in text. A click passes the stored number to
 * PhoneUtils.phoneDialer, and the span is drawn in the blue16 colour, bold and without underline.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import unnamed.ResourceIds;

/**
 * 物流号码 有打电话功能了
 */
public class LogisticPhoneClickableSpan extends ClickableSpan {
	private Context context;
	private String phoneNumber;

	public LogisticPhoneClickableSpan(Context context, String p) {
		this.context = context;
		this.phoneNumber = p;
	}

	@Override
	public void onClick(View arg0) {
		PhoneUtils.phoneDialer(context, phoneNumber);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(
				ResourceIds.color.blue16));
		ds.setUnderlineText(false);
		// Fake bold thickens the stroke, so the text looks bold without a bold typeface.
		ds.setFakeBoldText(true);
	}
}
