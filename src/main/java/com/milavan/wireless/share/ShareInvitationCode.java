/*
 * Turns an invitation-code DTO into share payloads and hands them to the injected share business
 * along with the DTO's route list. Plain-text shares go out at once. Otherwise the icon image is
 * fetched first through the image loader, and the share is sent from the loader callback through
 * onUploadSuccess or onUploadFailed, which read the payloads and activity stored in fields.
 * shareCallBack only forwards activity results to the share business.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;
import com.ut.share.data.ShareData.MessageType;

import java.util.ArrayList;

public class ShareInvitationCode {
	private static final String PAGE_SHARE_SHAREINVITATIONCODE = "Page_ShareInvitationCode";

	/**
	 * Taken from the inject container; it builds the local image path and performs both the share
	 * and its result handling.
	 */
	private IShareBusiness mShareBusiness;
	ImageLoaderHelper helper;

	private ShareData mWxData;
	private ShareData mCopyData;
	private ShareData mSMSData;
	private ArrayList<String> mShareRoad;
	private Activity mActivity;

	public ShareInvitationCode() {
		mShareBusiness = InjectContainer.getIShareBusiness();
		helper = ImageLoaderHelper.getInstance();
	}

	public void shareInvitationCode(final Activity activity,
			InvitationCodeShareDto dto) {

		String sms_content_title = dto.getSmsTitle();
		String sms_content = dto.getSmsMsg();
		String linkUrl = dto.getSmsUrl();
		String iconUrl = dto.getImgUrl();

		// A blank SMS link becomes an empty string, so the SMS and copy payloads never carry a
		// null or whitespace-only link.
		if (StringUtil.isBlank(linkUrl)) {
			linkUrl = "";
		}

		// The plain-text flag picks the title, message and link for the social payload; the SMS
		// and copy payloads ignore it.
		String share_content_sina_qq_title = dto.getIsPlainTextPrefered() ? dto
				.getPlainTxtTitle() : dto.getImageTxtTitle();
		String share_content_sina_qq = dto.getIsPlainTextPrefered() ? dto
				.getPlainTxtMsg() : dto.getImageTxtMsg();
		String share_link_sina_qq = dto.getIsPlainTextPrefered() ? dto
				.getPlainTxtUrl() : dto.getImageTxturl();

		final ArrayList<String> shareRoad = dto.getShareRoad();

		final ShareData smsData = ShareAPIHelper.genShareData(
				PAGE_SHARE_SHAREINVITATIONCODE, sms_content_title, sms_content,
				linkUrl, mShareBusiness.genImagePath(activity), null);
		final ShareData wxData = ShareAPIHelper
				.genShareData(PAGE_SHARE_SHAREINVITATIONCODE,
						share_content_sina_qq_title, share_content_sina_qq,
						share_link_sina_qq, iconUrl, mShareBusiness.genImagePath(activity));
		// The copy payload always takes the plain-text message, even when the image-text variant
		// is preferred.
		final ShareData copyData = ShareAPIHelper.genShareData(
				PAGE_SHARE_SHAREINVITATIONCODE, sms_content_title,
				dto.getPlainTxtMsg(), linkUrl, mShareBusiness.genImagePath(activity), null);

		boolean isPlainTextPrefered = dto.getIsPlainTextPrefered();
		// The config-2 branch below overrides this type, so this assignment must stay before it.
		wxData.setType(isPlainTextPrefered ? MessageType.TEXT
				: MessageType.MEDIA);
		// share type config 2 sends the share as an image message
		if (dto.getShareTypeConfigue() == 2) {
			wxData.setType(MessageType.IMAGE);

			// Empty titles fall back to a string resource only in image mode; for example, a title
			// of "  " trims to length zero and is replaced.
			if (smsData.getTitle() == null
					|| smsData.getTitle().trim().length() == 0) {
				smsData.setTitle(activity.getString(R.string.share_image_title));
			}
			if (wxData.getTitle() == null
					|| wxData.getTitle().trim().length() == 0) {
				wxData.setTitle(activity.getString(R.string.share_image_title));
			}

		}
		// The loader answers later, so the built data and the activity are kept in fields. A
		// second call before the first load ends overwrites them, and the first callback then
		// shares nothing; only the latest call shares.
		if (!isPlainTextPrefered) {
			mWxData = wxData;
			mCopyData = copyData;
			mSMSData = smsData;
			mShareRoad = shareRoad;
			mActivity = activity;
			// Only the icon URL is fetched. On completion its cached file path becomes the social
			// payload's image, and a failure or cancel still shares, with the payload as first
			// built.
			helper.loadImage(iconUrl,
					new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					if (mWxData == wxData) {
						onUploadFailed();
					}
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// The cache path is looked up before the staleness check, but it is used only
					// when this call is still the latest.
					String localCacheImagePah=helper.getCachePath(imageUri);
					if (mWxData == wxData) {
						onUploadSuccess(localCacheImagePah);
					}
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (mWxData == wxData) {
						onUploadFailed();
					}
					
				}
			});

		} else {

			// One social payload fills all five social slots, while SMS and copy keep their own
			// payloads.
			ShareDateSet dataSet = new ShareDateSet();
			dataSet.setCopeData(copyData);
			dataSet.setSmsData(smsData);
			dataSet.setQqData(wxData);
			dataSet.setQqZoneData(wxData);
			dataSet.setWxData(wxData);
			dataSet.setWxpData(wxData);
			dataSet.setSinaData(wxData);
			// The activity is checked only after the set is built; a null or finishing activity
			// drops the share without any callback.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			mShareBusiness.share(activity, dataSet, shareRoad);
		}
	}

	public void shareCallBack(int requestCode, int resultCode, Intent data) {
		mShareBusiness.shareCallBack(requestCode, resultCode, data);
	}

	/**
	 * Reads every payload from the fields set in shareInvitationCode, so it must run after that
	 * method has stored them. The loaded link is written as both image URL and image path of the
	 * social payload before that payload fills the five social slots.
	 */
	public void onUploadSuccess(String link) {

		ShareDateSet dataSet = new ShareDateSet();
		dataSet.setCopeData(mCopyData);
		dataSet.setSmsData(mSMSData);
		mWxData.setImageUrl(link);
		mWxData.setImagePath(link);
		dataSet.setQqData(mWxData);
		dataSet.setQqZoneData(mWxData);
		dataSet.setWxData(mWxData);
		dataSet.setWxpData(mWxData);
		dataSet.setSinaData(mWxData);
		if (mActivity != null && !mActivity.isFinishing()) {
			mShareBusiness.share(mActivity, dataSet, mShareRoad);
		}
	}
	/**
	 * Builds the same set as the success path but leaves the social payload unchanged, so the
	 * share still goes out without the downloaded image.
	 */
	public void onUploadFailed() {
		ShareDateSet dataSet = new ShareDateSet();
		dataSet.setCopeData(mCopyData);
		dataSet.setSmsData(mSMSData);
		dataSet.setQqData(mWxData);
		dataSet.setQqZoneData(mWxData);
		dataSet.setWxData(mWxData);
		dataSet.setWxpData(mWxData);
		dataSet.setSinaData(mWxData);
		if (mActivity != null && !mActivity.isFinishing()) {
			mShareBusiness.share(mActivity, dataSet, mShareRoad);
		}
	}
}
