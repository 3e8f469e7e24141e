/*
 * Message type 3 pairing an image, given as a path or compressed bytes or both, with text and a
 * link. setBitmap turns a Bitmap into JPEG bytes at quality 85. The fields travel under
 * horizotal_message_* keys, and checkArgs accepts the message only if at least one image form is
 * present and every length limit holds.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 第三方应用发送的图文链接消息
 *
 */
public class WWHorizontalMessage extends WWMessage {
	private static final String logTag = WWHorizontalMessage.class.getSimpleName();

	private String image;// 图片路径
	/**
	 * Both this and image may be set; checkArgs needs at least one of them.
	 */
	private byte[] data;// 压缩过的图片二进制内容
	private String text;
	private String link;

	public WWHorizontalMessage() {
		this.messageType = 3;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setBitmap(Bitmap image) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// Uses quality 85 out of 100. Any failure, including a null bitmap, is printed and
			// leaves data unchanged.
			image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			this.data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null){ 
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		this.data = bundle.getByteArray("horizotal_message_data");
		this.image = bundle.getString("horizotal_message_image");
		this.link = bundle.getString("horizotal_message_link");
		this.text = bundle.getString("horizotal_message_text");
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		// The key spelling is part of the Bundle format, so readers must use these exact keys.
		super.writeToBundle(bundle);
		bundle.putString("horizotal_message_link", this.link);
		bundle.putString("horizotal_message_text", this.text);
		bundle.putString("horizotal_message_image", this.image);
		bundle.putByteArray("horizotal_message_data", this.data);
	}

	@Override
	protected boolean checkArgs() {
		boolean done = false;
		// Checks run in order and stop at the first failure: no image at all, then a path over
		// 10240 chars, data over 10485760 bytes (10 MiB), the link, and finally the text. An empty
		// path with non-empty data passes the first test.
		if ((this.data == null || this.data.length == 0)
				&& (this.image == null || this.image.length() == 0)) {
			Log.w(logTag, "checkArgs fail, all arguments are empty");
		} else if (this.image != null
				&& this.image.length() > 10240) {
			Log.w(logTag, "checkArgs fail, image path is invalid");
		} else if (this.data != null
				&& this.data.length > 10485760) {
			Log.w(logTag, "checkArgs fail, content is too large");
		} else if (this.link == null || this.link.length() == 0
				|| this.link.length() > 10240) {
			Log.w(logTag, "checkArgs fail, link invalid");
		} else if (this.text == null || this.text.length() == 0
				|| this.text.length() > 10240) {
			Log.w(logTag, "checkArgs fail, text invalid");
		} else {
			done = true;
		}

		return done;
	}

}
