/*
 * Builds an ACTION_SEND intent aimed at one explicit package and activity, starts it, and returns
 * whether the launch went through. setThirdPartsInfo must be called before doShare, because the
 * component is read from that info outside the try block. The text extra comes from
 * genShareContent, which joins the share text with a link picked by chooseLink and shortens the
 * text for SinaWeibo.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.ut.share.SharePlatform;

import java.util.ArrayList;

import unnamed.WeiboTextUtils;

public class ThirdpartsExecutor extends Executor{
	
	private ThirdPartsInfo mThirdPartsInfo;
	
	public ThirdpartsExecutor(Activity activity,
			SharePlatform spt) {
		super(activity, spt);
	}

	public void setThirdPartsInfo(ThirdPartsInfo thirdPartsInfo){
		mThirdPartsInfo = thirdPartsInfo;
	}
	
	@Override
	public boolean doShare() {
		Intent it = new Intent(android.content.Intent.ACTION_SEND);
		it.setComponent(new ComponentName(mThirdPartsInfo.packageName,
				mThirdPartsInfo.activityName));
		it.putExtra(android.content.Intent.EXTRA_SUBJECT,
				mShareData.getSubject());
		it.putExtra(android.content.Intent.EXTRA_TEXT,
				genShareContent());
		// With neither a picture nor a QR code the intent is plain text; otherwise it is an image
		// share carrying one stream, and the QR code wins over the picture.
		if (mShareData.getPicUri() == null && mShareData.getQRCodeUri() == null) {
			it.setType("text/plain");
		} else {
			it.setType("image/*");
			if (mShareData.getQRCodeUri() != null) {
				it.putExtra(Intent.EXTRA_STREAM, mShareData.getQRCodeUri());
			} else {
				it.putExtra(Intent.EXTRA_STREAM, mShareData.getPicUri());
			}
		}
		boolean result = false;
		// Any exception from startActivity, such as no matching activity, yields false.
		try {
			mContext.startActivity(it);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean isDirectly() {
		return false;
	}

	private String genShareContent() {
		String shareContent = null;
		if (SharePlatform.SinaWeibo == mSpt) {
			String text = mShareData.getText();

			String link = chooseLink();

			int text_leg = WeiboTextUtils.getLength(text), link_leg = WeiboTextUtils.getLength(link);
			// Weibo only: at a combined length of 280 or more, text goes through
			// WeiboTextUtils.truncate with 240 minus the link length and one for the space; a link of 30
			// gives 209.
			if (text_leg + link_leg >= 280) {
				text = WeiboTextUtils.truncate(text, 240
						- (link_leg + 1));
			}
			shareContent = text + " " + link;
		} else {
			// Other platforms get the text and link joined by one space, with no length limit.
			shareContent = mShareData.getText() + " "
					+ chooseLink();
		}
		return shareContent;
	}

	/**
	 * 选择短链分享还是长链分享，默认是短链分享
	 */
	private String chooseLink() {
		Object customParam = mShareData.getCustomParam(mSpt,
				"weibo_k_nowrap_url");
		// Only a Boolean TRUE under this key selects the raw link; any other value, or none, gives
		// the wrapped link, and this holds for every platform, not just Weibo.
		if (customParam != null && customParam instanceof Boolean
				&& Boolean.TRUE.equals(customParam)) {
			return mShareData.getLink();
		}
		return mShareData.getWrappedLink();
	}
	
	private ArrayList<Uri> getpics(){
		ArrayList<Uri> uris = new ArrayList<Uri>();
		uris.add(mShareData.getPicUri());
		uris.add(mShareData.getQRCodeUri());
		return uris;
	}
	
	public static class ThirdPartsInfo{
		
		public String packageName;
		public String activityName;
		
	}
}
