/*
 * Turns a list of share items from a hybrid page into share content for each channel, then either
 * opens a share board or shares straight to one channel. Every public entry point goes through
 * setupShare, which stores its arguments in fields and calls collectImageItems. That method sorts
 * image items into remote URLs and base64 payloads, and prepareImages then picks the path: storage
 * permission, then download and/or base64 save, then doShare. The image steps write local file
 * paths into each item's param.path before doShare reads them through buildShareContent. All state
 * lives in instance fields shared by these async steps, and a new setupShare call overwrites it.
 */
package com.milavan.wireless.components.share;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareHybrid {

    public static final String CHANNEL_SMS = "SMS";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_URL = "url";
    public static final String TYPE_WXMINIAPP = "wxminiapp";

    /**
     * Passed as the page name to showShareWindow when the board is opened.
     */
    private static final String PAGE_NAME = "page_share_hybrid";
    private static final String CHANNEL_COPY = "Copy";
    private static final String CHANNEL_QQ = "QQ";
    private static final String CHANNEL_QZONE = "Qzone";
    private static final String CHANNEL_WEIXIN = "Weixin";
    private static final String CHANNEL_WEIXIN_MOMENTS = "WeixinMoments";
    private static final String CHANNEL_DINGTALK = "DingTalk";
    private static final String CHANNEL_WEIBO = "Weibo";
    private static final String TAG = "ShareHybrid";
    private static final String TYPE_MULTIMEDIA = "multimedia";

    private Activity activity;
    private ArrayList<ShareItem> shareItems;
    private WVCallBackContext callbackContext;
    private ArrayList<ShareHybridItem> shareHybridItems;
    private String shareTitle;
    private String shareDescription;
    /**
     * Image for the share board itself, forwarded unchanged to showShareWindow.
     */
    private String shareBoardBase64;
    /**
     * A single base64 payload; collectImageItems copies this same string into base64Images for
     * every image item flagged useImageBase64.
     */
    private String imageBase64;
    /**
     * Set by the background save task; an empty value after the loop means no base64 image could
     * be written.
     */
    private String savedImagePath;

    private final String HTTP_PREFIX = "http";
    private final String HTTPS_PREFIX = "https";

    private ArrayList<Integer> imageUrlIndexes = new ArrayList<Integer>();
    private ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * Same parallel layout as the URL lists, but for items whose image comes from imageBase64.
     */
    private ArrayList<Integer> base64ImageIndexes = new ArrayList<Integer>();
    private ArrayList<String> base64Images = new ArrayList<String>();

    /**
     * Shares with an empty description and no bridge callback, so a base64 failure is not reported
     * back to the page.
     */
    public void startShare(Activity activity, ArrayList<ShareHybridItem> shareHybridItems,String shareBoardBase64 ,String shareTitle){
        setupShare(activity, shareHybridItems, shareBoardBase64, shareTitle, "",  null, null);
    }

    /**
     * Uses no board image and no callback.
     */
    public void shareHybridItems(Activity activity, ArrayList<ShareHybridItem> shareHybridItems, String shareTitle, String shareDescription){
        setupShare(activity, shareHybridItems, null, shareTitle, shareDescription, null, null);
    }

    /**
     * The only entry point that passes a callback, which saveBase64ImagesThenShare uses to report
     * an unusable base64 image.
     */
    public void shareHybridItemsWithCallback(Activity activity, ArrayList<ShareHybridItem> shareHybridItems, String shareBoardBase64, String shareTitle, String shareDescription, String imageBase64, WVCallBackContext callbackContext){
        setupShare(activity, shareHybridItems, shareBoardBase64, shareTitle, shareDescription, imageBase64, callbackContext);
    }

    /**
     * A null list returns before any field is touched, so nothing is shared. Otherwise the call
     * starts the whole chain at once, because collectImageItems ends in prepareImages.
     */
    public void setupShare(Activity activity, ArrayList<ShareHybridItem> shareHybridItems,String shareBoardBase64, String shareTitle,String shareDescription,String imageBase64 ,WVCallBackContext callbackContext){
        if(shareHybridItems == null)return;
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.shareHybridItems = shareHybridItems;
        shareItems = new ArrayList<>();
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.imageBase64 = imageBase64;
        this.shareBoardBase64 = shareBoardBase64;
        collectImageItems(shareHybridItems);
    }

    /**
     * Copy and SMS are chosen by channel name and get only the item's text plus the app logo,
     * whatever param.type says. The other channels are chosen by param.type. An exception inside
     * the try block, such as a null param.type, is logged and yields null.
     */
    public static ShareContent buildShareContent(Activity activity,ShareHybridItem shareItem){
        if (shareItem.name.equals(CHANNEL_COPY)){
            return ShareContentHelper.genShareContent("", shareItem.param.text, "", "",
                    ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        }else if(shareItem.name.equals(CHANNEL_SMS)){
            return ShareContentHelper.genShareContent("", shareItem.param.text, "", "",
                    ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        }
        try {
            if (shareItem.param.type.equals(TYPE_IMAGE)){
                String imagePath;
                // param.path is filled by collectImageItems for non-http URLs or by the download
                // and save steps; otherwise the raw imageURL is used as the path.
                if (!TextUtils.isEmpty(shareItem.param.path)) {
                    imagePath = shareItem.param.path;
                } else {
                    imagePath = shareItem.param.imageURL;
                }
                // The original imageURL is still passed as the fourth argument, next to the
                // resolved local path.
                return  ShareContentHelper.genShareContent("", "", "", shareItem.param.imageURL,imagePath ,2);

            } else if (shareItem.param.type.equals(TYPE_TEXT)){
                // Text content carries only the text, with an empty image path.
                return ShareContentHelper.genShareContent("", shareItem.param.text, "", "", "", 1);
            } else if (shareItem.param.type.equals(TYPE_URL)){
                return ShareContentHelper.genShareContent("", "", shareItem.param.url, "",
                        ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
            } else if (shareItem.param.type.equals(TYPE_MULTIMEDIA) && shareItem.param.multimedia != null){
                return ShareContentHelper.genShareContent(shareItem.param.multimedia.title, shareItem.param.multimedia.subTitle, shareItem.param.multimedia.url,shareItem.param.multimedia.thumbnail,
                        TextUtils.isEmpty(shareItem.param.multimedia.thumbnail) ? ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo) : "", 3);

            } else if (shareItem.param.type.equals(TYPE_WXMINIAPP) && shareItem.param.multimedia != null) {
                // Puts the mini app path and URL in the argument positions that the multimedia
                // branch uses for subtitle and link. The mini app user name and environment travel
                // in extraInfo under the keys below.
                ShareContent shareContent = ShareContentHelper.genShareContent(shareItem.param.multimedia.title, shareItem.param.multimedia.wxMiniAppPath, shareItem.param.multimedia.wxMiniAppURL,shareItem.param.multimedia.thumbnail,
                        shareItem.param.path, 6);
                shareContent.extraInfo = new HashMap<>();
                shareContent.extraInfo.put("miniId", shareItem.param.multimedia.wxMiniAppUserName);
                shareContent.extraInfo.put("miniprogramType", shareItem.param.multimedia.wxEnv);
                return shareContent;

            } else {
                MilavanLog.e(TAG, "unknown type =" + shareItem.param.type);
                return null;
            }
        }catch (Exception e){
            MilavanLog.e(TAG,"e "+e.getMessage()+" shareItem = "+shareItem.toString());
        }

        return  null;
    }

    /**
     * Clears all four lists first so that a reused instance does not carry indexes from an earlier
     * share. Items that are null, have no param, or are not of image type are skipped.
     */
    public void collectImageItems(ArrayList<ShareHybridItem> shareItems) {
        imageUrlIndexes.clear();
        imageUrls.clear();
        base64ImageIndexes.clear();
        base64Images.clear();
        for (int i = 0; i < shareItems.size(); i++) {
            ShareHybridItem item = shareItems.get(i);
            if (item == null || item.param == null) {
                continue;
            }
            if (!ShareHybrid.TYPE_IMAGE.equals(item.param.type)) {
                continue;
            }

            if(!TextUtils.isEmpty(item.param.imageURL)){
                // Anything that does not start with "http", such as a file path, is treated as
                // already local and copied straight into param.path.
                if (item.param.imageURL.startsWith(HTTP_PREFIX) || item.param.imageURL.startsWith(HTTPS_PREFIX)) {
                    this.imageUrlIndexes.add(i);
                    this.imageUrls.add(item.param.imageURL);
                } else {
                    item.param.path = item.param.imageURL;
                }
            } else if(item.param.useImageBase64){
                this.base64ImageIndexes.add(i);
                this.base64Images.add(this.imageBase64);
            }
        }
        // Calling this method therefore begins the share, either directly or after the async image
        // steps.
        prepareImages();

    }

    /**
     * Copy and SMS entries are always seeded with empty content and the logo, so they have content
     * even when no item maps to them. An item that maps to the same ShareType replaces the seed.
     * shareItems is cleared so a repeated call does not duplicate board entries.
     */
    public void doShare(){
        Map<ShareType, ShareContent> shareContentMap = new HashMap<>();
        if (shareItems != null){
            shareItems.clear();
        }

        ShareContent content = ShareContentHelper.genShareContent("", "", "", "",
                ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        shareContentMap.put(ShareType.Share2Copy, content);

        content = ShareContentHelper.genShareContent("", "", "", "",
                ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        shareContentMap.put(ShareType.Share2SMS, content);
        boolean shareDirect = false;
        ShareType shareDirectType = null;
        for(int j = 0; j < shareHybridItems.size();j++){
            ShareHybridItem shareHybridItem = shareHybridItems.get(j);
            ShareType shareType;
            // All custom items share one Customer entry in the map. Each custom name becomes a key
            // in its extraInfo, while each item still gets its own ShareItem carrying the name and
            // icon.
            if (shareHybridItem.isCustom){
                shareType = ShareType.Customer;
                ShareContent c = shareContentMap.get(shareType);
                if(c==null){
                    c = new ShareContent();
                    c.extraInfo = new HashMap<>();
                }
                c.extraInfo.put(shareHybridItem.name,"");
                shareContentMap.put(shareType,c);
                ShareItem temp = new ShareItem(shareType);
                temp.setName(shareHybridItem.name);
                temp.iconUrl = shareHybridItem.iconURL;
                shareItems.add(temp);
            }else{
                try {
                    // valueOf throws IllegalArgumentException for a name not in ShareMapTypeEnum.
                    // That item is then skipped entirely and can neither appear on the board nor
                    // be the direct target.
                    shareType = ShareType.getEnum(ShareMapTypeEnum.valueOf(shareHybridItem.name).getInnerName());
                } catch (IllegalArgumentException e) {
                    MilavanLog.w(TAG, "unknown channel name =" + shareHybridItem.name);
                    continue;
                }
                // buildShareContent may return null, and that null is stored for the channel as
                // is.
                shareContentMap.put(shareType, buildShareContent(activity,shareHybridItem));

                ShareItem temp = new ShareItem(shareType);
                shareItems.add(temp);
            }
            // If several items are direct, the last one in list order decides shareDirectType.
            if(shareHybridItem.isDirect){
                shareDirect = true;
                shareDirectType = shareType;
            }
        }

        // With a null or finishing activity nothing is shown or shared; the call only logs a
        // warning.
        if(activity != null && !activity.isFinishing()){
           if(shareDirect){
               // A direct item skips the share board and shares straight to its channel
               ShareSupport.getInstance().share(activity, shareDirectType, shareContentMap.get(shareDirectType), new IShareCallback() {
                   @Override
                   public void onPrepare(final ShareType t ,final ShareContent c) {

                   }

                   @Override
                   public void onSuccess(final ShareType t,final ShareContent c) {

                   }

                   @Override
                   public void onFailure(final ShareType t,final ShareContent c, final ShareException shareException) {

                   }
               });
            }else{
               // doShare can be reached from the background task in saveBase64ImagesThenShare, so
               // the board is posted to the UI thread. The activity is checked again because it
               // may finish before the runnable runs.
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       if(activity != null && !activity.isFinishing()) {
                           ShareSupport.getInstance().showShareWindow(activity, shareContentMap, shareItems,shareBoardBase64, shareTitle, shareDescription, PAGE_NAME);
                       }
                   }
               });
            }
        } else {
            MilavanLog.w(TAG, "the activity get is not a activity");
        }
    }

    /**
     * URLs are handled first, and the download callback then goes on to any base64 images. With
     * one URL item and one base64 item the order is permission(true), download, base64 save,
     * doShare. With no image work, doShare runs at once.
     */
    private void prepareImages() {
        if (imageUrls.size() > 0) {
            requestStoragePermission(true);
        } else if (base64Images.size() > 0) {
            requestStoragePermission(false);
        } else {
            doShare();
        }
    }

    /**
     * Registers on the ShareSupport singleton, so the listener is not tied to this instance.
     */
    public void registerShareResultListener(ShareResultListener shareResultListener) {
        ShareSupport.getInstance().registerShareResultListener(shareResultListener);
    }

    public void registerShareResultWithNameListener(ShareResultWithNameListener shareResultListener) {
        ShareSupport.getInstance().registerShareResultWithNameListener(shareResultListener);
    }

    /**
     * Removal also goes through the singleton, which affects whatever listener is registered
     * there.
     */
    public void removeShareResultListener() {
        ShareSupport.getInstance().removeShareResultListener();
    }

    public void removeShareResultWithNameListener() {
        ShareSupport.getInstance().removeShareResultWithNameListener();
    }

    /**
     * Only onGranted continues the share chain. A plain denial shows a toast and a permanent
     * denial shows a dialog, and in both cases doShare is never reached.
     */
    private void requestStoragePermission(boolean downloadUrls) {
        PermissionUtil.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .setRationale(PermissionRationUtil.getRationString("android.permission.WRITE_EXTERNAL_STORAGE"))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, PermissionRationUtil.getSettingString("android.permission.WRITE_EXTERNAL_STORAGE"));
                    }
                })
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadUrls) {
                            downloadImagesThenShare();
                        } else {
                            saveBase64ImagesThenShare();
                        }
                    }
                })
                .onPermanentlyDenied(new Runnable() {
                    @Override
                    public void run() {
                        // The main button opens the app's permission settings; the minor button
                        // has no listener.
                        IGuoguoDialog dialog = new GuoguoTextDialogBuilder(activity)
                                .setContent(PermissionRationUtil.getSettingString("android.permission.WRITE_EXTERNAL_STORAGE"))
                                .setMainButton("去设置", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(activity);
                                    }
                                })
                                .setMinorButton("取消", null)
                                .createDialog();
                        dialog.show();
                        // obtainDialog may return null, so cancelable is set only when a dialog is
                        // present. That keeps the user from dismissing it without choosing a
                        // button.
                        if (dialog.obtainDialog() != null) {
                            dialog.obtainDialog().setCancelable(false);
                        }
                    }
                })
                .execute();
    }

    private void downloadImagesThenShare() {
        // The downloader gets the same imageUrls list that the index list lines up with, so
        // position i in both refers to the same item.
        final ShareMultiImageDowloader downloader = new ShareMultiImageDowloader(imageUrls);
        downloader.setDownloadFinishCallback(new ShareMultiImageDowloader.DownloadFinishCallback() {
            @Override
            public void doDownLoadFinish() {
                for (int i = 0; i < imageUrls.size(); i++) {
                    // Maps each downloaded URL back to its item through the parallel index list
                    // and stores the local path resolved for that URL.
                    if (imageUrlIndexes != null && imageUrlIndexes.get(i) != null) {
                        if (shareHybridItems.get(imageUrlIndexes.get(i)) != null && shareHybridItems.get(imageUrlIndexes.get(i)).param != null) {
                            shareHybridItems.get(imageUrlIndexes.get(i)).param.path = downloader.resolveImagePath(imageUrls.get(i));
                        }
                    }
                }
                // Downloads always finish before any base64 save, so both kinds of image have
                // paths before doShare builds content.
                if (base64Images.size() > 0) {
                    saveBase64ImagesThenShare();
                } else {
                    doShare();
                }
            }
        });
        // Started only after the callback is set, so completion always has a handler.
        downloader.startDownLoadImage();
    }

    private void saveBase64ImagesThenShare() {
        // Decoding and writing the bitmap runs as a task posted to Coordinator, and doShare is
        // then called from that task.
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                savedImagePath = "";
                for (int i = 0; i < base64Images.size(); i++) {
                    if (base64ImageIndexes != null && base64ImageIndexes.get(i) != null) {
                        if (shareHybridItems.get(base64ImageIndexes.get(i)) != null && shareHybridItems.get(base64ImageIndexes.get(i)).param != null) {
                            // Every entry holds the same imageBase64, so only the first successful
                            // save decodes and writes a file. Later items reuse its path: for
                            // items at indexes 2 and 5, item 2 triggers the save and item 5 gets
                            // the same path. If a save returns empty, the next item tries again.
                            if (!TextUtils.isEmpty(savedImagePath)) {
                                shareHybridItems.get(base64ImageIndexes.get(i)).param.path = savedImagePath;
                            } else {
                                savedImagePath = BitmapUtils.saveBitmapToLocal(BitmapUtils.decodeBase64(base64Images.get(i)), UUID.randomUUID().toString());
                                if (!TextUtils.isEmpty(savedImagePath)) {
                                    shareHybridItems.get(base64ImageIndexes.get(i)).param.path = savedImagePath;
                                }
                            }
                        }
                    }
                }
                // When nothing was saved and a callback exists, the page receives an HY_PARAM_ERR
                // error and no share starts. Without a callback, doShare still runs and the
                // affected items keep no local path.
                if(TextUtils.isEmpty(savedImagePath) && callbackContext!=null){
                    WVResult wvResult = new WVResult();
                    wvResult.addData("HY_PARAM_ERR", "base64image invalid");
                    callbackContext.error(wvResult);
                }else {
                    doShare();
                }
            }
        });
    }



    /**
     * Delegates to the shared ShareSupport instance, closing whatever board it currently shows.
     */
    public void dismissShareWindow() {
        ShareSupport.getInstance().dismissShareWindow();
    }

    /**
     * The body is empty, so results delivered here are not acted on by this class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
