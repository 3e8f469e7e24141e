/*
 * Builds three ShareContent objects from an InvitationCodeShareDto (SMS, copy, and one object
 * shared by the other channels) and opens the share window through ShareSupport, using a
 * ShareType-to-content map and the channel list the DTO supplies. When the DTO does not prefer
 * plain text, share saves the contents, channel list and activity into fields and starts an
 * asynchronous image load. The load callback ends in onImageSaved, when a bitmap arrived, or in
 * shareWithoutImage, when none did. Both read only those fields, so they depend on share having
 * run first on the same instance. The plain-text path builds the map from locals and opens the
 * window at once.
 */
package com.milavan.wireless.components.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InvitationShareHelper {

    /**
     * While this is null every method runs its own body; when set, each method hands its arguments
     * to ipc$dispatch under a fixed key and skips the body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Passed as the reportTag argument of every showShareWindow call in this class.
     */
    private static final String PAGE_NAME = "Page_ShareInvitationCode";

    private static final String HTTP_PREFIX = "http:";

    private static final String HTTPS_PREFIX = "https:";

    /**
     * Set only on the image path of share and read by the two callback methods, which skip the
     * window when it is null or finishing.
     */
    private Activity mActivity;
    private ShareContent smsContent;
    private ShareContent copyContent;
    /**
     * Channel names from the DTO; each is mapped to a ShareItem through ShareType.getEnum in the
     * same order.
     */
    private ArrayList<String> shareRoads;
    /**
     * One object is mapped to six channels, so onImageSaved writing its imagePath changes what all
     * six share.
     */
    private ShareContent imageContent;

    /**
     * The plain-text path opens the window before returning. The image path returns right after
     * starting the load, and the window opens later from the callback.
     */
    public void share(Activity activity, InvitationCodeShareDto shareDto) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5752f194", new Object[]{this, activity, shareDto});
            return;
        }
        String smsContentTitle = shareDto.getSmsTitle();
        String smsContentMsg = shareDto.getSmsMsg();
        String smsUrl = shareDto.getSmsUrl();
        String imageShareUrl = null;
        // A URL that already starts with http: or https: is kept as it is, other URLs get https:
        // in front, and a null URL stays null.
        if (shareDto.getImgUrl() != null) {
            if (shareDto.getImgUrl().startsWith(HTTPS_PREFIX) || shareDto.getImgUrl().startsWith(HTTP_PREFIX)) {
                imageShareUrl = shareDto.getImgUrl();
            } else {
                imageShareUrl = HTTPS_PREFIX + shareDto.getImgUrl();
            }
        }

        // A null or blank SMS URL becomes an empty string, so SMS and copy content never carry a
        // null URL.
        if (StringUtil.isBlank(smsUrl)) {
            smsUrl = "";
        }

        // The preference picks the plain-text or the image-text fields for the image content only.
        // SMS uses the SMS fields and copy always uses the plain-text message.
        String imageContentTitle = shareDto.getIsPlainTextPrefered() ? shareDto.getPlainTxtTitle() : shareDto.getImageTxtTitle();
        String imageContentMsg = shareDto.getIsPlainTextPrefered() ? shareDto.getPlainTxtMsg() : shareDto.getImageTxtMsg();
        String imageContentUrl = shareDto.getIsPlainTextPrefered() ? shareDto.getPlainTxtUrl() : shareDto.getImageTxturl();

        // SMS and copy get the logo path in the fourth slot and null in the fifth. The image
        // content gets the image URL in the fourth slot and the logo in the fifth.
        final ShareContent smsShareContent = ShareContentHelper.genShareContent(smsContentTitle, smsContentMsg, smsUrl, ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo), null);
        final ShareContent imageShareContent = ShareContentHelper.genShareContent(imageContentTitle, imageContentMsg, imageContentUrl, imageShareUrl, ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        final ShareContent copyShareContent = ShareContentHelper.genShareContent(smsContentTitle, shareDto.getPlainTxtMsg(), smsUrl, ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo), null);
        // Plain text gives 1 and image text gives 3. The block below overrides both with 2 when
        // the config value is 2.
        imageShareContent.shareType = shareDto.getIsPlainTextPrefered() ? 1 : 3;

        // With config 2, an SMS or image title that is null or only whitespace is replaced by the
        // share_image_title string. The copy title is left as built.
        if (shareDto.getShareTypeConfigue() == 2) {
            imageShareContent.shareType = 2;
            if (smsShareContent.title == null || smsShareContent.title.trim().length() == 0) {
                smsShareContent.title = activity.getString(R.string.share_image_title);
            }
            if (imageShareContent.title == null || imageShareContent.title.trim().length() == 0) {
                imageShareContent.title = activity.getString(R.string.share_image_title);
            }
        }
        // 图文分享
        if (!shareDto.getIsPlainTextPrefered()) {

            // These must be assigned before loadImage, because its callback reaches methods that
            // read only these fields and not the locals.
            this.imageContent = imageShareContent;
            this.copyContent = copyShareContent;
            this.smsContent = smsShareContent;
            this.shareRoads = shareDto.getShareRoad();
            this.mActivity = activity;
            ImageLoaderSupport.getInstance().loadImage(imageShareUrl, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String imageUrl) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, imageUrl});
                        return;
                    }
                    // A non-null bitmap is saved under a random UUID name in the "shareInvitate"
                    // area and its path is handed to onImageSaved. A null bitmap falls back to
                    // sharing without an image.
                    if (bitmap != null) {
                        String filePath = CNExtranalStorageUtil.saveMilavanSharePicturePath(MilavanApplication.getInstance(), "shareInvitate", UUID.randomUUID().toString(), bitmap);
                        onImageSaved(filePath);
                    } else {
                        shareWithoutImage();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, throwable});
                        return;
                    }
                    // A failed load still opens the window, with the image content keeping the
                    // imagePath that genShareContent gave it.
                    shareWithoutImage();
                }
            });
        } else {
            // Copy and SMS get their own content. The six remaining channel keys all point at the
            // same image content object.
            Map<ShareType, ShareContent> shareContentMap = new HashMap<>();
            shareContentMap.put(ShareType.Share2Copy, copyShareContent);
            shareContentMap.put(ShareType.Share2SMS, smsShareContent);

            shareContentMap.put(ShareType.Share2QQ, imageShareContent);
            shareContentMap.put(ShareType.Share2Qzone, imageShareContent);
            shareContentMap.put(ShareType.Share2Weixin, imageShareContent);
            shareContentMap.put(ShareType.Share2WeixinTimeline, imageShareContent);
            shareContentMap.put(ShareType.Share2SinaWeibo, imageShareContent);
            shareContentMap.put(ShareType.Share2DingTalk, imageShareContent);

            // 读取配置，获取分享渠道
            List<ShareItem> shareItems = new ArrayList<>();
            for (String shareType : shareDto.getShareRoad()) {
                shareItems.add(new ShareItem(ShareType.getEnum(shareType)));
            }
            // If the activity is null or finishing, nothing is shown and no error is reported.
            if (activity != null && !activity.isFinishing()) {
                ShareSupport.getInstance().showShareWindow(activity, shareContentMap, shareItems, "", "", PAGE_NAME);
            }
        }
    }

    /**
     * Writes the saved file path into the stored image content, then builds the same map as the
     * plain-text path from the stored fields. Here imagePath is overwritten with the saved file,
     * which may be null.
     */
    public void onImageSaved(String imagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("28597a5f", new Object[]{this, imagePath});
            return;
        }
        Map<ShareType, ShareContent> shareContentMap = new HashMap<>();
        shareContentMap.put(ShareType.Share2Copy, this.copyContent);
        shareContentMap.put(ShareType.Share2SMS, this.smsContent);
        this.imageContent.imagePath = imagePath;
        shareContentMap.put(ShareType.Share2QQ, this.imageContent);
        shareContentMap.put(ShareType.Share2Qzone, this.imageContent);
        shareContentMap.put(ShareType.Share2Weixin, this.imageContent);
        shareContentMap.put(ShareType.Share2WeixinTimeline, this.imageContent);
        shareContentMap.put(ShareType.Share2SinaWeibo, this.imageContent);
        shareContentMap.put(ShareType.Share2DingTalk, this.imageContent);

        // 读取配置，获取分享渠道
        List<ShareItem> shareItems = new ArrayList<>();
        for (String shareType : this.shareRoads) {
            shareItems.add(new ShareItem(ShareType.getEnum(shareType)));
        }
        // Checked here because the callback arrives after an asynchronous load, when the stored
        // activity may already be finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            ShareSupport.getInstance().showShareWindow(this.mActivity, shareContentMap, shareItems, "", "", PAGE_NAME);
        }
    }

    /**
     * Builds the same map and window as onImageSaved but leaves imageContent.imagePath as share
     * built it.
     */
    public void shareWithoutImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0dcc40a", new Object[]{this});
            return;
        }
        Map<ShareType, ShareContent> shareContentMap = new HashMap<>();
        shareContentMap.put(ShareType.Share2Copy, this.copyContent);
        shareContentMap.put(ShareType.Share2SMS, this.smsContent);
        shareContentMap.put(ShareType.Share2QQ, this.imageContent);
        shareContentMap.put(ShareType.Share2Qzone, this.imageContent);
        shareContentMap.put(ShareType.Share2Weixin, this.imageContent);
        shareContentMap.put(ShareType.Share2WeixinTimeline, this.imageContent);
        shareContentMap.put(ShareType.Share2SinaWeibo, this.imageContent);
        shareContentMap.put(ShareType.Share2DingTalk, this.imageContent);

        // 读取配置，获取分享渠道
        List<ShareItem> shareItems = new ArrayList<>();
        for (String shareType : this.shareRoads) {
            shareItems.add(new ShareItem(ShareType.getEnum(shareType)));
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            ShareSupport.getInstance().showShareWindow(this.mActivity, shareContentMap, shareItems, "", "", PAGE_NAME);
        }
    }

    /**
     * Apart from forwarding to $ipChange, this has no body, so it has no effect while that field
     * is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8edbcac6", new Object[]{this, requestCode, resultCode, data});
        }
    }

}
