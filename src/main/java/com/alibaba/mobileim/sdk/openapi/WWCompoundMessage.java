/*
 * Message type 5 combining a title, text, image, link and a non-empty list of ImageMessage items.
 * The scalar fields go into the Bundle as strings, while the list is encoded as a JSON array
 * string under compound_message_flow and parsed back on read. checkArgs caps each string at 10240
 * characters but does not inspect the list items.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复合消息：标题、文本、图片、链接以及一组图片消息。
 *
 */
public class WWCompoundMessage extends WWMessage {
	/**
	 * One entry in the flow list; each field maps to the JSON key of the same name.
	 */
	public static class ImageMessage {
		private String image;
		private String text;
		private String link;

		protected String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		protected String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		protected String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}

	private static final String logTag = WWCompoundMessage.class
			.getSimpleName();
	private String text;
	private String title;
	private String image;
	private String link;
	/**
	 * Must be non-empty to pass checkArgs, and writeToBundle requires it to be non-null.
	 */
	private List<ImageMessage> imageMessages;

	public WWCompoundMessage() {
		messageType = 5;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setImageMessages(List<ImageMessage> imageMessages) {
		this.imageMessages = imageMessages;
	}

	@Override
	protected boolean checkArgs() {
		// Fields are checked in the order image, link, text, title, list, and the first failure is
		// logged and returns false. Lengths count chars, so 10240 is accepted and 10241 rejected.
		if (this.image == null || this.image.length() == 0
				|| this.image.length() > 10240) {
			Log.w(logTag, "checkArgs fail, image path invalid");
			return false;
		}

		if (this.link == null || this.link.length() == 0
				|| this.link.length() > 10240) {
			Log.w(logTag, "checkArgs fail, link invalid");
			return false;
		}

		if (this.text == null || this.text.length() == 0
				|| this.text.length() > 10240) {
			Log.w(logTag, "checkArgs fail, text invalid");
			return false;
		}

		if (this.title == null || this.title.length() == 0
				|| this.title.length() > 10240) {
			Log.w(logTag, "checkArgs fail, title invalid");
			return false;
		}

		if (this.imageMessages == null || this.imageMessages.size() == 0) {
			Log.w(logTag, "checkArgs fail, imagemessages empty");
			return false;
		}

		return true;
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		this.image = bundle.getString("compound_message_image");
		this.link = bundle.getString("compound_message_link");
		this.text = bundle.getString("compound_message_text");
		this.title = bundle.getString("compound_message_title");

		// A fresh list replaces any previous one even if parsing fails, so a malformed flow string
		// leaves an empty list.
		this.imageMessages = new ArrayList<WWCompoundMessage.ImageMessage>();
		String flowStr = bundle.getString("compound_message_flow");
		try {
			// Items parsed before a JSON error are kept, and later ones are lost.
			JSONArray flow = new JSONArray(flowStr);
			int length = flow.length();
			for (int i = 0; i < length; i++) {
				JSONObject jo = flow.getJSONObject(i);
				ImageMessage one = new ImageMessage();
				// A missing key leaves that item field null.
				if (jo.has("image")) {
					one.setImage(jo.getString("image"));
				}
				if (jo.has("text")) {
					one.setText(jo.getString("text"));
				}
				if (jo.has("link")) {
					one.link = jo.getString("link");
				}
				this.imageMessages.add(one);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		bundle.putString("compound_message_image", this.image);
		bundle.putString("compound_message_link", this.link);
		bundle.putString("compound_message_text", this.text);
		bundle.putString("compound_message_title", this.title);

		JSONArray flow = new JSONArray();
		int size = this.imageMessages.size();
		for (int i = 0; i < size; i++) {
			ImageMessage one = this.imageMessages.get(i);

			JSONObject jo = new JSONObject();
			try {
				jo.put("image", one.getImage());
				// In org.json, putting a null value removes the key, so null fields are omitted
				// and read back as null.
				jo.put("text", one.getText());
				jo.put("link", one.getLink());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			flow.put(jo);
		}

	
		// Serialized as, for example, [{"image":"p","text":"t","link":"l"}], with one object per
		// list entry in list order.
		bundle.putString("compound_message_flow", flow.toString());
	}
}
