/*
 * Request that carries one WWMessage and writes it to a Bundle along with its class name, so
 * readFromBundle can rebuild the matching subclass reflectively. checkArgs delegates validation to
 * that message.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送的消息请求
 *
 */
public class SendMessageReq extends BaseReq implements WWConstants {
	private static final String logTag = SendMessageReq.class.getSimpleName();

	private WWMessage message;

	public SendMessageReq(WWMessage message) {
		this.message = message;
	}

	public SendMessageReq(Bundle bundle) {
		readFromBundle(bundle);
	}

	public SendMessageReq() {

	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		String objectName = bundle.getString("object_identify");
		try {
			// The named class needs a public no-argument constructor. Any failure, including a
			// missing name, is printed and not rethrown.
			message = (WWMessage) Class.forName(objectName).newInstance();
			message.readFromBundle(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		// Checked before super, so a null message leaves the bundle untouched.
		if (message == null) {
			throw new IllegalArgumentException("message is null");
		}

		super.writeToBundle(bundle);
		bundle.putString("object_identify", message.getClass().getName());
		message.writeToBundle(bundle);
	}

	@Override
	protected boolean checkArgs() {
		boolean done = false;
		if (message == null) {
			Log.d(logTag, "message is null");
		} else {
			done = message.checkArgs();
		}

		return done;
	}

}
