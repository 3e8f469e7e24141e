/*
 * Sends share data through a WeixinShareApi, choosing a text, link or image call by whether a
 * picture URI and a non-blank wrapped link are present. The timelines flag is true only for the
 * WeixinPengyouquan platform and goes to each API call. Subclasses reach this through
 * doWeixinShare, which returns false on any failure.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;

import unnamed.WeixinShareApi;

public abstract class AbstractWeixinExecutor extends Executor {
    /**
     * Thumbnail size passed to both shareLinkOrImage calls; a setThumbNailSize call only affects
     * shares made after it.
     */
    private int mThumbNailSize = 80;
    private WeixinShareApi mWeixin;

	public AbstractWeixinExecutor(Activity activity, SharePlatform spt,
			WeixinShareApi weixin) {
		super(activity, spt);
        mWeixin = weixin;
	}

	public void setThumbNailSize(int thumbNailSize){
		mThumbNailSize = thumbNailSize;
	}
	
	protected boolean doWeixinShare(){
		boolean result = false;
        // With no API object nothing is sent and false is returned.
        if (mWeixin != null) {
		try{
			boolean bModeTimelines = mSpt == SharePlatform.WeixinPengyouquan;
			Object customTitleObj = mShareData.getCustomParam(mSpt, "k_title");
			if (mShareData.getPicUri() == null) {
				if (mShareData.getWrappedLink() == null || mShareData.getWrappedLink().trim().length() == 0) {
					mWeixin.shareText(
							customTitleObj != null ? customTitleObj.toString()
									: null, mShareData.getText(),
							bModeTimelines);
				} else {
					String title = null;
					String description = null;
					// On timelines a missing custom title falls back to the share text; in chat
					// the title stays null.
					if (bModeTimelines) {
						title = customTitleObj == null ? mShareData.getText()
								: customTitleObj.toString();
						description = mShareData.getText();
					} else {
						title = customTitleObj != null ? customTitleObj
								.toString() : null;
						description = mShareData.getText();
					}
					mWeixin.shareLinkOrImage(title, description,
							null, mShareData.getWrappedLink(),
							mThumbNailSize, bModeTimelines);
				}
			} else {
				mWeixin.shareLinkOrImage(
						customTitleObj != null ? customTitleObj.toString()
								: null, mShareData.getText(), mShareData
								.getPicUri().toString().substring(7),
						mShareData.getWrappedLink(), mThumbNailSize,
						bModeTimelines);
			}
			result = true;
		}catch(Exception e){
			Log.e("doWeixinShare", "share fail", e);
			result = false;
		}
        }
		return result;
	}
}
