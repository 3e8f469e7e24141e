/*
 * Message type 1 holding a single text string under text_message_text.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送的文本消息
 * 
 *
 */
public class WWTextMessage extends WWMessage {
	private static final String logTag = WWTextMessage.class.getSimpleName();
	private String text;// 长度不超过10240

	public WWTextMessage() {
		this.messageType = 1;
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		text = bundle.getString("text_message_text"); 
	}
	
	public void setText(String text){
		this.text = text;
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		bundle.putString("text_message_text", text);
	}

	@Override
	protected boolean checkArgs() {
		boolean done = false;
		// Valid text is 1 to 10240 characters long. Null and empty text log one warning, and
		// longer text logs another.
		if (this.text == null || this.text.length() == 0) {
			Log.w(logTag, "message content empty");
		} else if (this.text.length() > 10240) {
			Log.w(logTag, "message content is too long");
		} else {
			done = true;
		}

		return done;
	}
}
