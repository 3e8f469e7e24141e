/*
 * Message type 6 carrying a link and its text under link_message_* keys; both are required.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送的链接消息
 *
 */
public class WWLinkMessage extends WWMessage {
	private static final String logTag = WWLinkMessage.class.getSimpleName();

	private String text;//长度不超过10240
	private String link;//链接长度不超过10240


	public WWLinkMessage() {
		this.messageType = 6;
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		this.link = bundle.getString("link_message_link");
		this.text =  bundle.getString("link_message_text");
	}
	
	public void setLink(String link){
		this.link = link;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		bundle.putString("link_message_link", this.link);
		bundle.putString("link_message_text", this.text);
	}

	@Override
	protected boolean checkArgs() {
		boolean done = false;
		
		// The link is checked before the text, so when both are invalid only the link failure is
		// logged. Each must be 1 to 10240 characters long.
		if (this.link == null || this.link.length() == 0 || this.link.length() > 10240) {
			Log.w(logTag, "checkArgs fail, link invalid");
		} else if (this.text == null || this.text.length() == 0|| this.text.length() > 10240) {
			Log.w(logTag, "checkArgs fail, text invalid");
		} else {
			done = true;
		}

		return done;
	}

}
