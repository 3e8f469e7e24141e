/*
 * Builds a vertical article message with a cover image, title, link and body text, and carries it
 * through an Android Bundle. The setters fill the fields, and setImage turns a Bitmap into JPEG
 * bytes at quality 85. writeToBundle and readFromBundle copy the fields under matching keys after
 * the parent's own fields. checkArgs requires cover bytes or a cover path, plus a non-empty title,
 * link and text within the size limits.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 
 * 竖级文章消息类
 */
public class WWVerticalMessage extends WWMessage {
	private static final String TAG = WWVerticalMessage.class.getSimpleName();

	/** 封面图片的本地路径 */
	private String imagePath;
	/** 封面图片的字节流 */
	private byte[] imageData;
	/** 消息的标题 */
	private String title;
	/** 点开资讯时显示的URL */
	private String link;
	/** 资讯正文内容*/
	private String text;
		
	public WWVerticalMessage() {
		super();
		this.messageType = 4 ;
	}
	/**
	 * 设定消息的标题
	 * @param title 长度不能超过10K (10240)
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设定封面图片本地路径
	 * 例如值为 "/sdcard/bitmap1.jpg"
	 * @param imagePath 长度不能超过10K (10240)
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * 点开资讯时显示的URL
	 * @param link 长度不能超过10K (10240)
	 */
	public void setLink(String link) {
		this.link = link;
	}
	
	/**
	 *设定封面图片bitmap，sdk内部会把bitmap转为byte[]，压缩格式为JPEG默认85%质量。
	 * @param bitmap Bitmap二进制流最大10M (10485760)
	 */
	public void setImage(Bitmap bitmap) {
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();
			// A null bitmap or a failed compress is caught below, which leaves imageData at
			// whatever value it held before.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
			imageData = os.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				if(os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}						
		}
		
	}
	/**
	 * 资讯正文内容
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		// These keys must match those used in writeToBundle, and a key that is absent reads back
		// as null.
		imageData = bundle.getByteArray("vertical_message_data");
		title = bundle.getString("vertical_message_title");
		link = bundle.getString("vertical_message_link");
		imagePath = bundle.getString("vertical_message_image");
		text = bundle.getString("vertical_message_text");
	}
	@Override
	public void writeToBundle(Bundle bundle) {
		// The parent's fields go in first, then the five cover, link, text and title entries, so
		// readFromBundle mirrors this order.
		super.writeToBundle(bundle);
		bundle.putString("vertical_message_image", imagePath);
		bundle.putString("vertical_message_link", link);
		bundle.putString("vertical_message_text", text);
		bundle.putString("vertical_message_title", title);
		bundle.putByteArray("vertical_message_data", imageData);
	}
	
	@Override
	protected boolean checkArgs() {
		// Either cover source is enough: a null imageData with the path "/sdcard/a.jpg" passes
		// this check.
		if((imageData == null || imageData.length == 0) &&(imagePath == null ||imagePath.length() == 0)){
			Log.w(TAG, "checkArgs fail, all arguments are empty");
			return false;
		}
		if(imagePath != null  && imagePath.length() > 10240){
			Log.w(TAG, "checkArgs fail, image path is invalid");
			return false;			
		}
		// The limit is 10 * 1024 * 1024 = 10485760 bytes, the maximum documented on setImage.
		if(imageData != null && imageData.length > 10* 1024 * 1024){
			Log.w(TAG, "checkArgs fail, content is too large");
			return false;			
		}
		// Link, text and title must each be 1 to 10240 characters long, so a null or empty value
		// fails.
		if(link == null ||link.length() == 0 || link.length() > 10240){
			Log.w(TAG, "checkArgs fail, link invalid");
			return false;			
		}
		if(text == null || text.length() == 0 || text.length() > 10240){
			Log.w(TAG, "checkArgs fail, text invalid");
			return false;			
		}
		if(title == null || title.length() == 0 || title.length() > 10240){
			Log.w(TAG, "checkArgs fail, title invalid");
			return false;			
		}
		return true;
	}
	

}
