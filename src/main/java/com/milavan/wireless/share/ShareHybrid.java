/*
 * Shares a list of ShareItem entries from a hybrid page. shareHybrid stores the activity and
 * items, then checkShareImage marks each image-type item as pending in shareFlagList. Pending
 * images are downloaded one at a time, each completion storing the cache path in the item's
 * param.path before the next is requested. When no image is pending, doShare builds a ShareData
 * per item through getData, fills the matching ShareDateSet slot and channel code, and passes both
 * to the injected IShareBusiness. Activity results go back through shareCallBack.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.weex.model.ShareItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ut.share.component.ShareAPIHelper;
import com.ut.share.data.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareHybrid {
    private static final String PAGE_SHARE_HYBRID = "page_share_hybrid";
    private static final String SNS_COPY = "Copy";
    private static final String SNS_QQ = "QQ";
    private static final String SNS_QZONE = "Qzone";
    private static final String SNS_SMS = "SMS";
    private static final String SNS_WEIXIN = "Weixin";
    private static final String SNS_WEIXINP = "WeixinMoments";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_MULTMEDIA = "multimedia";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_URL = "url";
    private Activity activity;
    private IShareBusiness mShareBusiness;
    /**
     * Shared with the download listener, which writes downloaded paths into these items' params.
     */
    ArrayList<ShareItem> shareItemList;
    private ArrayList<String> shareShowList;
    private ArrayList<Boolean> shareImageList = new ArrayList<>();
    /**
     * Keys are indexes into shareItemList of image items; a value turns true once that image has
     * loaded.
     */
    HashMap<Integer, Boolean> shareFlagList = new HashMap<>();
    private ShareDateSet shareInfo;

    public ShareHybrid() {
        this.mShareBusiness = null;
        this.mShareBusiness = InjectContainer.getIShareBusiness();
    }

    public void shareHybrid(Activity activity2, ArrayList<ShareItem> list) {
        // A null list does nothing; a call starts a fresh ShareDateSet and code list.
        if (list != null) {
            this.activity = activity2;
            this.shareItemList = list;
            this.shareInfo = new ShareDateSet();
            this.shareShowList = new ArrayList<>();
            checkShareImage(list);
        }
    }

    private ShareData getData(Activity activity2, ShareItem shareItem) {
        ShareData shareDate = null;
        // Copy and SMS use only the item's text and the generated image path, whatever param.type
        // says.
        if (shareItem.name.equals("Copy")) {
            shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, "", shareItem.param.text, "", this.mShareBusiness.genImagePath(activity2), "");
        } else if (shareItem.name.equals("SMS")) {
            shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, "", shareItem.param.text, "", this.mShareBusiness.genImagePath(activity2), "");
        } else {
            // Any exception, such as a null param or type, is swallowed and the item gets null
            // data; an unknown type also yields null.
            try {
                if (shareItem.param.type.equals("image")) {
                    // For image items param.path holds the cache path set after download; the
                    // other text fields are single spaces.
                    shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, " ", " ", " ", " ", shareItem.param.path, ShareData.MessageType.IMAGE);
                } else if (shareItem.param.type.equals(TYPE_TEXT)) {
                    shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, " ", shareItem.param.text, " ", "", "", ShareData.MessageType.TEXT);
                } else if (shareItem.param.type.equals("url")) {
                    shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, " ", " ", shareItem.param.url, "", this.mShareBusiness.genImagePath(activity2));
                } else if (shareItem.param.type.equals(TYPE_MULTMEDIA) && shareItem.param.multimedia != null) {
                    // Only Weixin and WeixinMoments with a thumbnail send it as the fifth
                    // argument; all others fall back to the generated image path in the sixth.
                    if (!TextUtils.isEmpty(shareItem.param.multimedia.thumbnail) && (shareItem.name.equals("Weixin") || shareItem.name.equals("WeixinMoments"))) {
                        shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, shareItem.param.multimedia.title, shareItem.param.multimedia.subTitle, shareItem.param.multimedia.url, shareItem.param.multimedia.thumbnail, "");
                    } else {
                        shareDate = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, shareItem.param.multimedia.title, shareItem.param.multimedia.subTitle, shareItem.param.multimedia.url, "", this.mShareBusiness.genImagePath(activity2));
                    }
                }
            } catch (Exception e) {
            }
        }
        return shareDate;
    }

    public void checkShareImage(ArrayList<ShareItem> shareItems) {
        for (int i = 0; i < shareItems.size(); i++) {
            ShareItem shareItem = shareItems.get(i);
            // Example: items Weixin (image), SMS (text), WeixinMoments (image) give shareImageList
            // [true, false, true] and shareFlagList {0: false, 2: false}, so two downloads run
            // before sharing.
            if (shareItem == null || shareItem.param == null || !"image".equals(shareItem.param.type)) {
                this.shareImageList.add(false);
            } else {
                this.shareImageList.add(true);
                this.shareFlagList.put(Integer.valueOf(i), false);
            }
        }
        checkImageFlags();
    }

    public void doShare() {
        // Copy and SMS slots get a default carrying only the generated image path; an item named
        // Copy or SMS replaces it.
        ShareData copeinfo = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, "", "", "", this.mShareBusiness.genImagePath(this.activity), "");
        this.shareInfo.setCopeData(copeinfo);
        ShareData smsinfo = ShareAPIHelper.genShareData(PAGE_SHARE_HYBRID, "", "", "", this.mShareBusiness.genImagePath(this.activity), "");
        this.shareInfo.setSmsData(smsinfo);
        // Items are matched by exact name and unknown names are skipped; Qzone, Weixin and
        // WeixinMoments are listed as QZONE, WeChatFriend and WeChatTimeLine. Example: items
        // Weixin then Copy give codes [WeChatFriend, Copy], while the SMS slot keeps its default.
        // A repeated name overwrites its slot and adds its code again.
        for (int i = 0; i < this.shareItemList.size(); i++) {
            ShareItem shareItem = this.shareItemList.get(i);
            if (shareItem.name.equals("SMS")) {
                this.shareInfo.setSmsData(getData(this.activity, shareItem));
                this.shareShowList.add("SMS");
            }
            if (shareItem.name.equals("Copy")) {
                this.shareInfo.setCopeData(getData(this.activity, shareItem));
                this.shareShowList.add("Copy");
            }
            if (shareItem.name.equals("QQ")) {
                this.shareInfo.setQqData(getData(this.activity, shareItem));
                this.shareShowList.add("QQ");
            }
            if (shareItem.name.equals("Qzone")) {
                this.shareInfo.setQqZoneData(getData(this.activity, shareItem));
                this.shareShowList.add("QZONE");
            }
            if (shareItem.name.equals("Weixin")) {
                this.shareInfo.setWxData(getData(this.activity, shareItem));
                this.shareShowList.add("WeChatFriend");
            }
            if (shareItem.name.equals("WeixinMoments")) {
                this.shareInfo.setWxpData(getData(this.activity, shareItem));
                this.shareShowList.add("WeChatTimeLine");
            }
        }
        this.mShareBusiness.share(this.activity, this.shareInfo, this.shareShowList);
    }

    private void downloadImage(final int count, final String imgUrl) {
        ImageLoaderHelper.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            public void onLoadingStarted(String s, View view) {
            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            // Only a completed load marks the flag, stores the cache path and moves on; the failed
            // and cancelled callbacks do nothing.
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ShareHybrid.this.shareFlagList.put(Integer.valueOf(count), true);
                ShareHybrid.this.shareItemList.get(count).param.path = ImageLoaderHelper.getInstance().getCachePath(imgUrl);
                ShareHybrid.this.downloadOneByOne();
            }

            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    private void checkImageFlags() {
        // With no image items the share starts at once.
        if (this.shareFlagList.size() > 0) {
            downloadOneByOne();
        } else {
            doShare();
        }
    }

    // Starts the download of the next image not yet loaded; shares once every image is done
    final void downloadOneByOne() {
        boolean finish = true;
        // This runs again after each completion, and the next image still pending is requested.
        // doShare runs only when all flags are true.
        for (Map.Entry<Integer, Boolean> entry : this.shareFlagList.entrySet()) {
            // HashMap order decides which pending index is fetched first, so downloads need not
            // follow list order.
            int count = entry.getKey().intValue();
            if (!entry.getValue().booleanValue()) {
                finish = false;
                // Each image is fetched from param.imageURL, while getData later reads the cached
                // copy from param.path.
                downloadImage(count, this.shareItemList.get(count).param.imageURL);
                break;
            }
        }
        if (finish) {
            doShare();
        }
    }

    private void downloadFinish(String path) {
        for (Map.Entry<Integer, Boolean> entry : this.shareFlagList.entrySet()) {
            this.shareItemList.get(entry.getKey().intValue()).param.path = path;
        }
        doShare();
    }

    /**
     * Must receive the activity result so the injected business can complete the share.
     */
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        this.mShareBusiness.shareCallBack(requestCode, resultCode, data);
    }
}
