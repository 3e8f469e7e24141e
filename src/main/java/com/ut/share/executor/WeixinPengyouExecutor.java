/*
 * Shares to WeChat by handing doShare to the inherited doWeixinShare, and reports through
 * isDirectly that it does not share directly.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;

import unnamed.WeixinShareApi;

public class WeixinPengyouExecutor extends AbstractWeixinExecutor {
	
	public WeixinPengyouExecutor(Activity activity,
			SharePlatform spt, WeixinShareApi weixin) {
		super(activity, spt, weixin);
	}

	@Override
	protected boolean doShare() {
		return doWeixinShare();
	}
	
	@Override
	public boolean isDirectly(){
		return false;
	}

}
