/*
 * Builds invitation-code share content from an InvitationCodeShareDto and opens a share window
 * with one item per channel string in the DTO's share-road list. Copy and SMS each get their own
 * content, while QQ, Qzone, Weixin, Weixin timeline, Sina Weibo and DingTalk all share a single
 * content object. When plain text is preferred, the window opens at once. Otherwise share stores
 * the contents, road list and activity in fields and starts an image load, and the loader callback
 * later calls onImageSaved or showShareWithoutImage, which read only those fields.
 */
package com.milavan.wireless.components.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareInvitationCode {
    /**
     * Passed as the last argument of every showShareWindow call.
     */
    private static final String pageName = "Page_ShareInvitationCode";
    private Activity mActivity;
    private static final String HTTP_PREFIX = "http:";
    private static final String HTTPS_PREFIX = "https:";
    /**
     * These fields, like mActivity, are set only by share on the image path, so onImageSaved and
     * showShareWithoutImage need that call to have happened first.
     */
    private ArrayList<String> shareRoad;
    private ShareContent smsShareContent;
    private ShareContent copyShareContent;
    private ShareContent imageShareContent;

    public void share(Activity activity,
                      final InvitationCodeShareDto dto) {
        String smsTitle = dto.getSmsTitle();
        String smsMsg = dto.getSmsMsg();
        String smsUrl = dto.getSmsUrl();
        String imagePath = dto.getImgUrl();
        String imageUrl = null;
        // A value that already starts with http: or https: is kept as is. Anything else gets
        // https: prepended, so a path starting with // gets https: in front. A null value leaves
        // imageUrl null.
        if (imagePath != null) {
            if (imagePath.startsWith(HTTPS_PREFIX) || imagePath.startsWith(HTTP_PREFIX)) {
                imageUrl = imagePath;
            } else {
                imageUrl = HTTPS_PREFIX + imagePath;
            }
        }
        // A null or whitespace-only SMS URL becomes the empty string before it is used for the SMS
        // and copy contents.
        if (StringUtil.isBlank(smsUrl)) {
            smsUrl = "";
        }
        // The plain-text flag selects either the plain or the image title, message and URL for the
        // shared channel content.
        String title = dto.getIsPlainTextPrefered() ? dto.getPlainTxtTitle() : dto.getImageTxtTitle();
        String msg = dto.getIsPlainTextPrefered() ? dto.getPlainTxtMsg() : dto.getImageTxtMsg();
        String url = dto.getIsPlainTextPrefered() ? dto.getPlainTxtUrl() : dto.getImageTxturl();
        ArrayList<String> shareRoadList = dto.getShareRoad();
        // SMS and copy content put the logo drawable in the image slot. The channel content puts
        // the remote imageUrl there and passes the logo as the last argument.
        ShareContent smsContent = ShareContentHelper.genShareContent(smsTitle, smsMsg, smsUrl,
                ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo), null);
        ShareContent imageContent = ShareContentHelper.genShareContent(title, msg, url, imageUrl,
                ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        // Copy content always takes the plain-text message, even when image text is preferred, and
        // pairs it with the SMS title and URL.
        ShareContent copyContent = ShareContentHelper.genShareContent(smsTitle, dto.getPlainTxtMsg(), smsUrl,
                ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo), null);
        // share type 1 when plain text is preferred, otherwise 3
        imageContent.shareType = dto.getIsPlainTextPrefered() ? 1 : 3;

        // A config value of 2 forces shareType to 2 whatever the preference. It also fills a null
        // or blank SMS or channel title with share_image_title; the copy title is left alone.
        if (dto.getShareTypeConfigue() == 2) {
            imageContent.shareType = 2;
            if (smsContent.title == null || smsContent.title.trim().length() == 0) {
                smsContent.title = activity.getString(R.string.share_image_title);
            }

            if (imageContent.title == null || imageContent.title.trim().length() == 0) {
                imageContent.title = activity.getString(R.string.share_image_title);
            }

        }

        if (!dto.getIsPlainTextPrefered()) {
            imageShareContent = imageContent;
            copyShareContent = copyContent;
            smsShareContent = smsContent;
            shareRoad = shareRoadList;
            mActivity = activity;
            // The fields are assigned before loadImage because the callback may run after share
            // has returned and sees only them.
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String url) {
                    if (bitmap != null) {
                        // A loaded bitmap is saved under a random UUID name, and the returned
                        // local path goes to onImageSaved. A null bitmap or a failure shows the
                        // window with the unchanged contents.
                        onImageSaved(BitmapUtils.saveBitmapToLocal(bitmap, UUID.randomUUID().toString()));
                    } else {
                        showShareWithoutImage();
                    }
                }

                @Override
                public void onFailed(Throwable cause) {
                    showShareWithoutImage();
                }
            });
        } else {
            Map<ShareType, ShareContent> shareMap = new HashMap<>();
            shareMap.put(ShareType.Share2Copy, copyContent);
            shareMap.put(ShareType.Share2SMS, smsContent);
            shareMap.put(ShareType.Share2QQ, imageContent);
            shareMap.put(ShareType.Share2Qzone, imageContent);
            shareMap.put(ShareType.Share2Weixin, imageContent);
            shareMap.put(ShareType.Share2WeixinTimeline, imageContent);
            shareMap.put(ShareType.Share2SinaWeibo, imageContent);
            shareMap.put(ShareType.Share2DingTalk, imageContent);
            List<ShareItem> items = new ArrayList<>();
            // Each road string becomes one item through ShareType.getEnum, in list order. A
            // repeated string gives a repeated item.
            for (String item : shareRoadList) {
                ShareItem shareItem = new ShareItem(ShareType.getEnum(item));
                items.add(shareItem);
            }
            // Nothing is shown if the activity is null or finishing.
            if (activity != null && !activity.isFinishing()) {
                ShareSupport.getInstance().showShareWindow(activity, shareMap, items, "", "", pageName);
            }
        }
    }

    public void onImageSaved(String localPath) {
        Map<ShareType, ShareContent> shareMap = new HashMap<>();
        shareMap.put(ShareType.Share2Copy, copyShareContent);
        shareMap.put(ShareType.Share2SMS, smsShareContent);
        // Writes the local file path into the stored channel content itself, so every one of the
        // six channel entries sees it.
        imageShareContent.imagePath = localPath;
        shareMap.put(ShareType.Share2QQ, imageShareContent);
        shareMap.put(ShareType.Share2Qzone, imageShareContent);
        shareMap.put(ShareType.Share2Weixin, imageShareContent);
        shareMap.put(ShareType.Share2WeixinTimeline, imageShareContent);
        shareMap.put(ShareType.Share2SinaWeibo, imageShareContent);
        shareMap.put(ShareType.Share2DingTalk, imageShareContent);
        List<ShareItem> items = new ArrayList<>();
        for (String item : shareRoad) {
            ShareItem shareItem = new ShareItem(ShareType.getEnum(item));
            items.add(shareItem);
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            ShareSupport.getInstance().showShareWindow(mActivity, shareMap, items, "", "", pageName);
        }
    }

    /**
     * Fallback for a failed or empty image load. The channel content keeps whatever image data
     * share gave it.
     */
    public void showShareWithoutImage() {
        Map<ShareType, ShareContent> shareMap = new HashMap<>();
        shareMap.put(ShareType.Share2Copy, copyShareContent);
        shareMap.put(ShareType.Share2SMS, smsShareContent);
        shareMap.put(ShareType.Share2QQ, imageShareContent);
        shareMap.put(ShareType.Share2Qzone, imageShareContent);
        shareMap.put(ShareType.Share2Weixin, imageShareContent);
        shareMap.put(ShareType.Share2WeixinTimeline, imageShareContent);
        shareMap.put(ShareType.Share2SinaWeibo, imageShareContent);
        shareMap.put(ShareType.Share2DingTalk, imageShareContent);
        List<ShareItem> items = new ArrayList<>();
        for (String item : shareRoad) {
            ShareItem shareItem = new ShareItem(ShareType.getEnum(item));
            items.add(shareItem);
        }
        // The stored activity may have finished while the image loaded, so it is checked again
        // here before showing the window.
        if (mActivity != null && !mActivity.isFinishing()) {
            ShareSupport.getInstance().showShareWindow(mActivity, shareMap, items, "", "", pageName);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
