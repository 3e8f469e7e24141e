/*
 * Builds a coupon share from ShareInfoEntity records. The caller sets shareInfos and isShow, then
 * calls shareCoupon, which matches each ShareCouponEnum channel to the first record of its config
 * key and collects the picture or icon URLs of the matched records. Those URLs are downloaded
 * through ShareMultiImageDowloader before handerShareData runs. handerShareData turns each matched
 * record into a ShareData using the downloaded local paths, fills the slots of a ShareDateSet and
 * passes them with the matched codes to the injected IShareBusiness. Activity results go back
 * through shareCallBack.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.wireless.postman.data.api.entity.ShareInfoEntity;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShareCoupon {
    public static final String SHAREINFOKEY_OTHERS = "others";
    public static final String SHAREINFOKEY_WXFRIENDS = "friends";
    public static final String SHAREINFOKEY_WXMOMENTS = "moments";
    private static final String PAGE_SHARECOUPON = "Page_ShareCoupon";
    private static final String SHARE_TYPE_IMAGE = "image";
    private IShareBusiness mShareBusiness = InjectContainer.getIShareBusiness();
    private ImageLoaderHelper helper = ImageLoaderHelper.getInstance();
    private Activity mActivity;
    private boolean isShow = false;
    private ArrayList<String> shareCodeList;
    private List<ShareInfoEntity> shareInfos;
    /**
     * The TreeMap keeps share codes in alphabetical order. shareCoupon clears it before filling it,
     * so entries from an earlier shareCoupon call do not stay in it.
     */
    private Map<String, ShareInfoEntity> shareCodeInfoMap = new TreeMap();

    public boolean isShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow2) {
        this.isShow = isShow2;
    }

    public List<ShareInfoEntity> getShareInfos() {
        return this.shareInfos;
    }

    public void setShareInfos(List<ShareInfoEntity> shareInfos2) {
        this.shareInfos = shareInfos2;
    }

    public void shareCoupon(Activity ctx) {
        // The activity is stored before the checks because handerShareData may run later from the
        // download callback and reads it from this field.
        this.mActivity = ctx;
        if (!this.isShow || this.shareInfos == null || this.shareInfos.isEmpty()) {
            return;
        }

        this.shareCodeInfoMap.clear();
        // Several channels share the config key "others" (SMS, Copy, Sina, QQ, QZONE), so one
        // "others" record maps to all five codes.
        for (ShareCouponEnum never_shareCode : ShareCouponEnum.values()) {
            ShareInfoEntity shareInfoEntity = getShareInfoByConfigKey(never_shareCode.getConfigKey());
            // A record whose canShow is null counts as shown; only an explicit false hides it.
            if (shareInfoEntity != null && (shareInfoEntity.getCanShow() == null || shareInfoEntity.getCanShow().booleanValue())) {
                this.shareCodeInfoMap.put(never_shareCode.getShareCode(), shareInfoEntity);
            }
        }
        List<String> downLoadUrlList = new ArrayList<>();
        Iterator<Map.Entry<String, ShareInfoEntity>> it = this.shareCodeInfoMap.entrySet().iterator();
        while (it.hasNext()) {
            ShareInfoEntity shareInfoEntity2 = it.next().getValue();
            // Image records need their picture and other records their icon; a record with neither
            // adds no URL.
            if ("image".equals(shareInfoEntity2.getShareType())) {
                downLoadUrlList.add(shareInfoEntity2.getSharePictureUrl());
            } else if (!TextUtils.isEmpty(shareInfoEntity2.getIconUrl())) {
                downLoadUrlList.add(shareInfoEntity2.getIconUrl());
            }
        }
        // With URLs to fetch, handerShareData runs only from the finish callback and gets the
        // downloader for path lookup; with none it runs at once with a null downloader, so every
        // image path stays empty.
        if (downLoadUrlList.size() > 0) {
            final ShareMultiImageDowloader dowloader = new ShareMultiImageDowloader(downLoadUrlList);
            dowloader.setDownloadFinishCallback(new ShareMultiImageDowloader.DownloadFinishCallback() {
                public void doDownLoadFinish() {
                    ShareCoupon.this.handerShareData(dowloader);
                }
            });
            dowloader.startDownLoadImage();
            return;
        }
        handerShareData(null);
    }

    final void handerShareData(ShareMultiImageDowloader shareMultiImageDowloader) {
        ShareData.MessageType shareMessageType;
        this.shareCodeList = new ArrayList<>();
        ShareDateSet shareDateSet = new ShareDateSet();
        // Entries come in key order, for example Copy, QQ, QZONE, SMS, Sina, WeChatFriend,
        // WeChatTimeLine, since uppercase sorts before lowercase; shareCodeList keeps that order.
        for (Map.Entry<String, ShareInfoEntity> entry : this.shareCodeInfoMap.entrySet()) {
            ShareInfoEntity shareInfoEntity = entry.getValue();
            if ("image".equals(shareInfoEntity.getShareType())) {
                shareMessageType = ShareData.MessageType.IMAGE;
            } else {
                shareMessageType = ShareData.MessageType.MEDIA;
            }
            String downLoadUrl = "";
            if ("image".equals(shareInfoEntity.getShareType())) {
                downLoadUrl = shareInfoEntity.getSharePictureUrl();
            } else if (!TextUtils.isEmpty(shareInfoEntity.getIconUrl())) {
                downLoadUrl = shareInfoEntity.getIconUrl();
            }
            String downLoadUrlPath = "";
            if (shareMultiImageDowloader != null) {
                downLoadUrlPath = shareMultiImageDowloader.getLocalPathByUrl(downLoadUrl);
            }
            // The local path, looked up by the same URL chosen above, is passed as both image
            // arguments.
            ShareData shareData = ShareAPIHelper.genShareData(PAGE_SHARECOUPON, shareInfoEntity.getTitle(), shareInfoEntity.getContent(), shareInfoEntity.getLink(), downLoadUrlPath, downLoadUrlPath);
            shareData.setType(shareMessageType);
            ShareCouponEnum shareCouponEnum = ShareCouponEnum.getEnumByShareCode(entry.getKey());
            if (shareCouponEnum != null) {
                this.shareCodeList.add(entry.getKey());
                // Slots are filled by config key, not by code: a "friends" record also supplies
                // the QQ, Qzone and Sina slots, and each "others" entry rewrites SMS and Copy with
                // the same record. Example: records of types friends and others give codes Copy,
                // QQ, QZONE, SMS, Sina, WeChatFriend, with QQ data taken from the friends record.
                if ("moments".equals(shareCouponEnum.getConfigKey())) {
                    shareDateSet.setWxpData(shareData);
                } else if (SHAREINFOKEY_WXFRIENDS.equals(shareCouponEnum.getConfigKey())) {
                    shareDateSet.setWxData(shareData);
                    shareDateSet.setQqData(shareData);
                    shareDateSet.setQqZoneData(shareData);
                    shareDateSet.setSinaData(shareData);
                } else {
                    shareDateSet.setSmsData(shareData);
                    shareDateSet.setCopeData(shareData);
                }
            }
        }
        // The share starts only when at least one channel matched.
        if (this.shareCodeList != null && this.shareCodeList.size() > 0) {
            this.mShareBusiness.share(this.mActivity, shareDateSet, this.shareCodeList);
        }
    }

    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        this.mShareBusiness.shareCallBack(requestCode, resultCode, data);
    }

    /**
     * Returns the first record whose type equals configKey exactly, or null when none does;
     * shareInfos must be non-null, which shareCoupon checks before calling.
     */
    public ShareInfoEntity getShareInfoByConfigKey(String configKey) {
        for (ShareInfoEntity shareInfoEntity : this.shareInfos) {
            if (!TextUtils.isEmpty(shareInfoEntity.getType()) && configKey.equals(shareInfoEntity.getType())) {
                return shareInfoEntity;
            }
        }
        return null;
    }
}
