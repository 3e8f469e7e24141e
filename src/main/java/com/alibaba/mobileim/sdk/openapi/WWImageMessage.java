/*
 * Message type 2 carrying an image as raw bytes or a path or both, plus a MIME string. checkArgs
 * requires one image form and enforces size limits, but mime is never validated.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送的图片消息
 *
 */
public class WWImageMessage extends WWMessage {
	private static final String logTag = WWImageMessage.class.getSimpleName();
	private byte[] data;// 最大10M
	private String mime;// MIME 类型
	private String path; // 图片的路径，最大10K

	public WWImageMessage() {
		this.messageType = 2;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		this.data = bundle.getByteArray("image_message_data");
		this.path = bundle.getString("image_message_path");
		this.mime = bundle.getString("image_message_mime");
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		bundle.putByteArray("image_message_data", this.data);
		bundle.putString("image_message_path", this.path);
		bundle.putString("image_message_mime", this.mime);
	}

	@Override
	protected boolean checkArgs() {
		boolean done = false;
		// Either form alone is enough; for example, null data with path "/a.jpg" passes.
		if ((this.data == null || this.data.length == 0)
				&& (this.path == null || this.path.length() == 0)) {
			Log.w(logTag, "checkArgs fail, all arguments are empty");
		} else if (this.path != null
				&& this.path.length() > 10240) {
			Log.w(logTag, "checkArgs fail, image path is invalid");
		} else if (this.data != null
				&& this.data.length > 10485760) {
			Log.w(logTag, "checkArgs fail, content is too large");
		} else {
			done = true;
		}

		return done;
	}
}
