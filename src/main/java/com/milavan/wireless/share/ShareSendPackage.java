/*
 * Shares a send-package entity over three routes, building one payload each for QQ, WeChatFriend
 * and SMS from the entity's fields. The other slots of the share set stay unset. shareCallBack
 * forwards activity results to the injected share business.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;

import com.milavan.wireless.postman.presentation.view.model.ShareSendPackageEntity;
import com.milavan.wireless.startup.InjectContainer;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;

public class ShareSendPackage {
	private static final String PAGE_SHARE_SEND_PACKAGE = "Page_ShareSendPackage";

	private IShareBusiness mShareBusiness;

	public ShareSendPackage() {
		mShareBusiness = InjectContainer.getIShareBusiness();
	}

	public void share(Activity activity, ShareSendPackageEntity data) {

		ShareDateSet shareDataset = new ShareDateSet();
		shareDataset.setQqData(buildQqData(activity, data));
		shareDataset.setWxData(buildWxData(activity, data));
		shareDataset.setSmsData(buildSmsData(activity, data));

		ArrayList<String> shareRouters = new ArrayList<String>();
		shareRouters.add("QQ");
		shareRouters.add("WeChatFriend");
		shareRouters.add("SMS");

		mShareBusiness.share(activity, shareDataset, shareRouters);
	}

	private ShareData buildSmsData(Activity context,
			ShareSendPackageEntity data) {
		// The SMS payload is built from the entity's SMS text alone, with no title, link or image.
		return ShareAPIHelper.genShareData(PAGE_SHARE_SEND_PACKAGE, data.getSms());
	}

	/**
	 * The WeChat and QQ payloads share description, link and image path and differ only in title.
	 */
	private ShareData buildWxData(Activity context, ShareSendPackageEntity data) {
		return ShareAPIHelper.genShareData(PAGE_SHARE_SEND_PACKAGE,
				data.getWxTitle(), data.getDescription(), data.getUrl(),
				mShareBusiness.genImagePath(context), null);
	}

	private ShareData buildQqData(Activity context, ShareSendPackageEntity data) {
		return ShareAPIHelper.genShareData(PAGE_SHARE_SEND_PACKAGE,
				data.getQqTitle(), data.getDescription(), data.getUrl(),
				mShareBusiness.genImagePath(context), null);
	}

	public void shareCallBack(int requestCode, int resultCode, Intent data) {
		mShareBusiness.shareCallBack(requestCode, resultCode, data);
	}
}
