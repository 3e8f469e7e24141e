/*
 * Turns a web page's list of share items into native share content, then either shares straight to
 * one channel or shows a share board. shareWithCallback stores the request in instance fields.
 * classifyImageItems splits image items into remote URLs and base64 payloads.
 * downloadImagesIfNeeded asks once for storage permission and runs the download or save step, and
 * each path ends in doShare. doShare builds a ShareType-to-ShareContent map through
 * buildShareContent and hands it to ShareSupport. The asynchronous callbacks read the fields as
 * they stand when they run, so each request depends on them not being replaced mid-flight. The XHS
 * helpers build and send a note on their own and use none of this state.
 */
package com.milavan.wireless.components.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.TextDialogBuilder;
import unnamed.StatisticsTracker;

/**
 * Holds one share request at a time, because every step after shareWithCallback reads the request
 * from fields rather than from parameters.
 */
public class ShareHybridBridge {
    private static final String PAGE_SHARE_HYBRID = "page_share_hybrid";
    /**
     * 分享条目 渠道类型
     */
    private final static String CHANNEL_COPY = "Copy";
    public final static String CHANNEL_SMS = "SMS";
    private final static String CHANNEL_QQ = "QQ";
    private final static String CHANNEL_QZONE = "Qzone";
    private final static String CHANNEL_WEIXIN = "Weixin";
    private final static String CHANNEL_WEIXIN_MOMENTS = "WeixinMoments";
    private final static String CHANNEL_DING_TALK = "DingTalk";
    private final static String CHANNEL_WEIBO = "Weibo";
    public final static String CHANNEL_XHS = "XHS";

    private static final String TAG = "ShareHybrid";
    /**
     * 分享条目 类型
     */
    public final static String TYPE_IMAGE = "image";
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_URL = "url";
    private final static String TYPE_MULTIMEDIA = "multimedia";
    public final static String TYPE_WX_MINI_APP = "wxminiapp";

    private final String HTTP_PREFIX = "http";
    private final String HTTPS_PREFIX = "https";

    /**
     * Parallel list with remoteImageUrls: entry k here is the position in items of the item whose
     * URL is entry k there.
     */
    private ArrayList<Integer> remoteImageIndexes = new ArrayList<>();
    private ArrayList<String> remoteImageUrls = new ArrayList<>();

    /**
     * Parallel list with base64Images. Items only carry a useImageBase64 flag, so every entry of
     * base64Images is the same imageBase64 string passed to shareWithCallback.
     */
    private ArrayList<Integer> base64ImageIndexes = new ArrayList<>();
    private ArrayList<String> base64Images = new ArrayList<>();

    private Activity activity;
    private WVCallBackContext callbackContext;

    /**
     * The caller's list itself, whose param.path values are written in place as each image becomes
     * a local file.
     */
    private ArrayList<ShareHybridItem> items;
    private ArrayList<ShareItem> shareItems;
    private String shareTitle;
    private String shareText;
    private String imageBase64;
    private String shareBoardBase64;

    /**
     * Path of the single file written from the base64 payload, reused for every base64 item in the
     * request.
     */
    private String savedImagePath;

    /**
     * Passes an empty share text and a null base64 image and page callback. With a null callback,
     * saveBase64ImagesAndShare skips its error report and goes on to doShare.
     */
    public void share(Activity activity, ArrayList<ShareHybridItem> shareHybridItems, String shareBoardBase64, String shareTitle) {
        shareWithCallback(activity, shareHybridItems, shareBoardBase64, shareTitle, "", null, null);
    }

    public void shareWithCallback(Activity activity, ArrayList<ShareHybridItem> shareHybridItems,
                                  String shareBoardBase64, String shareTitle, String shareText,
                                  String imageBase64, WVCallBackContext callbackContext) {
        // A null list returns with no board and no callback, and leaves the fields from any
        // earlier request untouched.
        if (shareHybridItems == null) {
            return;
        }

        // Stored before classification because the permission, download and save callbacks read
        // these fields later.
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.items = shareHybridItems;
        this.shareItems = new ArrayList<>();
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.imageBase64 = imageBase64;
        this.shareBoardBase64 = shareBoardBase64;

        classifyImageItems(shareHybridItems);
    }

    public void classifyImageItems(ArrayList<ShareHybridItem> shareHybridItems) {
        remoteImageIndexes.clear();
        remoteImageUrls.clear();
        base64ImageIndexes.clear();
        base64Images.clear();
        // 1.遍历分类是否有图片分享，这里确保分享的图片都是本地路径 2.联网图需要下载
        for (int i = 0; i < shareHybridItems.size(); ++i) {
            ShareHybridItem item = shareHybridItems.get(i);
            // Null items and items without params are skipped here, so they get no image path.
            if (item == null || item.param == null) {
                continue;
            }
            // 1.图片分享
            if (TYPE_IMAGE.equals(item.param.type)) {
                // 1.1 联网图
                if (!TextUtils.isEmpty(item.param.imageURL)) {
                    // Any URL starting with "http" counts as remote, and that covers "https" too.
                    if (item.param.imageURL.startsWith(HTTP_PREFIX) || item.param.imageURL.startsWith(HTTPS_PREFIX)) {
                        remoteImageIndexes.add(i);
                        remoteImageUrls.add(item.param.imageURL);
                    } else {
                        // A non-http imageURL is taken as an existing local path and copied over
                        // unchanged.
                        item.param.path = item.param.imageURL;
                    }
                } else if (item.param.useImageBase64) {
                    base64ImageIndexes.add(i);
                    base64Images.add(imageBase64);
                }
            }
        }
        downloadImagesIfNeeded();
    }

    /**
     * Only one permission request is made. When both kinds of image are present, the download
     * callback chains into saveBase64ImagesAndShare, so the base64 save runs under the same grant.
     */
    private void downloadImagesIfNeeded() {
        // Remote images are downloaded first when both kinds are present.
        if (remoteImageUrls.size() > 0) {
            requestStoragePermission(true);
        } else if (base64Images.size() > 0) {
            requestStoragePermission(false);
        } else {//无需下载文件可以直接 跳转到doShare
            doShare();
        }
    }

    /**
     * Asks the environment service whether the package named by the XHS SDK is installed.
     */
    public boolean isXhsInstalled(){
        return ServiceLocator.INSTANCE.getEnv2().isAppInstall(XhsShareSdkTools.getXhsPackageName());
    }
    /**
     * Uses only the model, not the request fields. Title and content are always set, a single
     * image is attached from a URL only when model.image is non-empty, and a click event is
     * recorded after the note is handed to the SDK.
     */
    public void shareToXhs(final Activity activity, GGShareBoardModel model ){

        XhsNote note = new XhsNote();
        note.setTitle(model.title);
        note.setContent(model.content);
        if (!TextUtils.isEmpty(model.image)){
            XhsImageInfo imageInfo = new XhsImageInfo(Arrays.asList(XhsImageResourceBean.fromUrl(model.image)));
            note.setImageInfo(imageInfo);
        }
        XhsShareSdk.shareNote(activity, note);
        StatisticsTracker.ctrlClickOn("Page_Share", "xhs_share");
    }
    /**
     * Exact, case-sensitive match on "XHS"; a null channel type gives false.
     */
    public boolean isXhsChannel(String channelType){
        return TextUtils.equals(channelType, ShareHybridBridge.CHANNEL_XHS);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Rebuilds the map and shareItems from items on every run. Later puts for the same ShareType
     * replace earlier content, but every accepted item still adds its own ShareItem.
     */
    public void doShare() {
        Map<ShareType, ShareContent> shareContentMap = new HashMap<ShareType, ShareContent>();
        boolean haveDirect = false;
        ShareType directType = null;
        if (shareItems != null) {
            // Cleared because doShare can run again on the same instance, and the list would
            // otherwise keep the previous entries.
            shareItems.clear();
        }

        // 复制和短信的默认分享内容
        ShareContent copyContent = ShareContentHelper.genShareContent("", "", "", "", ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        // Copy and SMS get logo-only defaults first, so the board has content for them even when
        // no item names them. An item named Copy or SMS replaces the default in the loop.
        shareContentMap.put(ShareType.Share2Copy, copyContent);
        ShareContent smsContent = ShareContentHelper.genShareContent("", "", "", "", ShareContentHelper.genLogoImagePath(activity, R.drawable.share_icon_guoguo));
        shareContentMap.put(ShareType.Share2SMS, smsContent);

        for (int i = 0; i < items.size(); ++i) {
            ShareHybridItem shareItem = items.get(i);
            ShareContent shareContent = null;
            ShareType shareType = null;

            // All custom items share one Customer entry whose extraInfo gathers their names as
            // keys. Example: custom items "A" and "B" give one ShareContent with extraInfo {A:"",
            // B:""} and two Customer ShareItems carrying their own name and icon URL.
            if (shareItem.isCustom) {
                shareType = ShareType.Customer;
                shareContent = shareContentMap.get(shareType);
                if (shareContent == null) {
                    shareContent = new ShareContent();
                    shareContent.extraInfo = new HashMap<String, Object>();
                }
                shareContent.extraInfo.put(shareItem.name, "");//该缺省实现，自定义 icon有业务方实现
                shareContentMap.put(shareType, shareContent);

                ShareItem item = new ShareItem(shareType);
                item.setName(shareItem.name);
                item.iconUrl = shareItem.iconURL;
                shareItems.add(item);
            } else {
                // Non-custom names must match a ShareMapTypeEnum constant exactly, otherwise the
                // item is logged and skipped.
                try {
                    shareType = ShareType.getEnum(ShareMapTypeEnum.valueOf(shareItem.name).getInnerName());
                } catch (IllegalArgumentException e) {
                    MilavanLog.w(TAG, "unknown channel name =" + shareItem.name);
                    continue;
                }
                // Can be null for an unknown type or a failed build. The null is still stored in
                // the map and the ShareItem is still added.
                shareContent = buildShareContent(activity, shareItem);
                shareContentMap.put(shareType, shareContent);
                shareItems.add(new ShareItem(shareType));
            }

            // 如果有直接分享则直接阻断分享面板
            if (shareItem.isDirect) {
                // If several items are direct, the last one wins. Items skipped by the
                // unknown-name check never reach this point.
                haveDirect = true;
                directType = shareType;
            }
        }

        // 加固判断
        if (activity == null || activity.isFinishing()) {
            // Returns after the map is built but before anything is shown, and nothing is reported
            // to the page.
            MilavanLog.w(TAG, "the activity get is not a activity");
            return;
        }

        if (haveDirect) {
            // The build-mode value written here replaces any miniprogramType that
            // buildShareContent took from wxEnv. The key is also added to content that is not a
            // mini app. Example: a debug build writes 2.
            if (shareContentMap.get(directType) != null) {
                if (shareContentMap.get(directType).extraInfo == null) {
                    shareContentMap.get(directType).extraInfo = new HashMap<String, Object>();
                }
                // 小程序类型：2 体验版，0 正式版
                if (AppUtils.isDebugMode) {
                    shareContentMap.get(directType).extraInfo.put("miniprogramType", 2);
                } else {
                    shareContentMap.get(directType).extraInfo.put("miniprogramType", 0);
                }
            }
            // The callback only logs, and the page's callbackContext is never told the outcome of
            // a direct share.
            ShareSupport.getInstance().share(activity, directType, shareContentMap.get(directType), new IShareCallback() {
                @Override
                public void onPrepare(ShareType shareType, ShareContent shareContent) {
                    MilavanLog.i(TAG, "onPrepare shareType = " + shareType + " shareContent = " + shareContent);
                }

                @Override
                public void onSuccess(ShareType shareType, ShareContent shareContent) {
                    MilavanLog.i(TAG, "onSuccess shareType = " + shareType + " shareContent = " + shareContent);
                }

                @Override
                public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {
                    MilavanLog.i(TAG, "onFailure shareType = " + shareType + " shareContent = " + shareContent + " e = " + e);
                }
            });
        } else {
            // doShare can be reached from a TaskManager task or a download callback, so the board
            // is posted to the UI thread. The activity is checked again there because it may
            // finish before the Runnable runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ShareSupport.getInstance().showShareWindow(getActivity(), shareContentMap, shareItems, shareBoardBase64, shareTitle, shareText, PAGE_SHARE_HYBRID);
                }
            });
        }
    }

    /**
     * Static and free of the request fields. Copy and SMS return text plus the logo before
     * param.type is read, so their type is ignored.
     */
    public static ShareContent buildShareContent(Activity activity, ShareHybridItem shareItem) {
        ShareContent shareContent = null;
        boolean isData = true;
        if (shareItem.name.equals(CHANNEL_COPY)) {
           return ShareContentHelper.genShareContent("", shareItem.param.text, "" , "", ShareContentHelper.genLogoImagePath(activity,R.drawable.share_icon_guoguo));
        } else if (shareItem.name.equals(CHANNEL_SMS)) {
            return ShareContentHelper.genShareContent("", shareItem.param.text, "" , "", ShareContentHelper.genLogoImagePath(activity,R.drawable.share_icon_guoguo));
        }
    // A null param or type throws NullPointerException inside the try. It is logged and the method
    // returns null.
    try{

        if (shareItem.param.type.equals(TYPE_IMAGE)){ // 图片类分享构造分享内容
            // Prefers the local path filled in by classification, download or save, falls back to
            // imageURL, and always passes imageURL as the fourth argument.
            String content = "";
            if(!TextUtils.isEmpty(shareItem.param.path)){
                content = shareItem.param.path;
            } else {
                content = shareItem.param.imageURL;
            }
            shareContent = ShareContentHelper.genShareContent("","","",shareItem.param.imageURL,content,2);

        } else if (shareItem.param.type.equals(TYPE_TEXT)) {
            shareContent = ShareContentHelper.genShareContent("", shareItem.param.text,"","","",1);
        } else if (shareItem.param.type.equals(TYPE_URL)) {
            // The URL branch uses the overload without the trailing number and always attaches the
            // app logo.
            shareContent = ShareContentHelper.genShareContent("", "", shareItem.param.url, ""  ,ShareContentHelper.genLogoImagePath(activity,R.drawable.share_icon_guoguo));
        } else if (shareItem.param.type.equals(TYPE_MULTIMEDIA) && shareItem.param.multimedia != null) {
            // The logo path is sent only when there is no thumbnail; otherwise the local image
            // argument is empty.
            shareContent = ShareContentHelper.genShareContent(shareItem.param.multimedia.title,shareItem.param.multimedia.subTitle,shareItem.param.multimedia.url,shareItem.param.multimedia.thumbnail,TextUtils.isEmpty(shareItem.param.multimedia.thumbnail)?ShareContentHelper.genLogoImagePath(activity,R.drawable.share_icon_guoguo):"",3);
        } else if (shareItem.param.type.equals(TYPE_WX_MINI_APP) && shareItem.param.multimedia != null) {
            shareContent = ShareContentHelper.genShareContent(shareItem.param.multimedia.title,shareItem.param.multimedia.wxMiniAppPath,shareItem.param.multimedia.wxMiniAppURL,shareItem.param.multimedia.thumbnail,shareItem.param.path,6);
            // Any extraInfo set by the helper is replaced by a fresh map that carries the mini app
            // id and the page's wxEnv.
            shareContent.extraInfo = new HashMap<String,Object>();
            shareContent.extraInfo.put("miniId",shareItem.param.multimedia.wxMiniAppUserName);
            shareContent.extraInfo.put("miniprogramType",shareItem.param.multimedia.wxEnv);
        } else {
            MilavanLog.e(TAG, "unknown type =" + shareItem.param.type);
            isData = false;
        }
    }
    catch (Exception e){
        isData = false;
        MilavanLog.e(TAG, "e " + e.getMessage() + " shareItem = " + shareItem.toString());
    }
        if (isData) {
            return shareContent;
        }
        else {
            return null;
        }

    }

    /**
     * Listeners are registered on ShareSupport's shared instance rather than on this bridge, and
     * are removed only through the matching remove methods.
     */
    public void registerShareResultListener(ShareResultListener shareResultListener){
        ShareSupport.getInstance().registerShareResultListener(shareResultListener);
    }

    public void registerShareResultWithNameListener(ShareResultWithNameListener shareResultWithNameListener) {
        ShareSupport.getInstance().registerShareResultWithNameListener(shareResultWithNameListener);
    }
    public void removeShareResultListener(){
        ShareSupport.getInstance().removeShareResultListener();
    }

    public void removeShareResultWithNameListener() {
        ShareSupport.getInstance().removeShareResultWithNameListener();
    }

    /**
     * The flag picks which step runs once permission is granted. On denial or never-ask-again,
     * only a toast or a settings dialog appears, doShare never runs, and the page callback is not
     * told.
     */
    private void requestStoragePermission( final boolean remoteImages) {
        PermissionRequest.with(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
            .setRationale(PermissionRationUtil.getRationString(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .onDenied(new Runnable() {
                @Override
                public void run() {
                    // 用户明确拒绝授权
                    ToastUtil.show(getActivity(), PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            })
            .onGranted(new Runnable() {
                @Override
                public void run() {
                    if(remoteImages){
                        downloadRemoteImagesAndShare();
                    }else {
                        saveBase64ImagesAndShare();
                    }
                }
            })
            .onNeverAskAgain(new Runnable() {
                @Override
                public void run() {
                    // 用户拒绝授权，同时选择了”不要询问“
                    IGuoguoDialog changePhoneDialog = new TextDialogBuilder(getActivity())
                        .withContent(PermissionRationUtil.getSettingString(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .setMainButton("去设置", new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                PermissionRationUtil.gotoPermissionSetting(getActivity());
                            }
                        }).setMinorButton("取消", null).buildDialog();
                    changePhoneDialog.show();
                    if (changePhoneDialog.obtainDialog() != null) {
                        changePhoneDialog.obtainDialog().setCancelable(false);
                    }
                }
            }).execute();
    }

    /**
     * Each downloaded URL is mapped back to its item through the parallel index list. Example:
     * indexes [0,3] and URLs [u0,u3] set items[3].param.path to the local path of u3. The callback
     * then chains into the base64 save if there is one, and otherwise into doShare.
     */
    private void downloadRemoteImagesAndShare() {
        final ShareMultiImageDowloader dowloader = new ShareMultiImageDowloader(remoteImageUrls);
        dowloader.setFinishCallback(new ShareMultiImageDowloader.DownloadFinishCallback() {
            @Override
            public void doDownLoadFinish() {
                for (int i = 0; i < getRemoteImageUrls().size(); ++i) {
                    // The URL list and index list are walked by the same k. Whatever getLocalPath
                    // returns is stored without being checked.
                    if(getRemoteImageIndexes() != null && getRemoteImageIndexes().get(i) != null
                        && getItems().get(getRemoteImageIndexes().get(i)) != null && getItems().get(getRemoteImageIndexes().get(i)).param != null ) {
                        getItems().get(getRemoteImageIndexes().get(i)).param.path = dowloader.getLocalPath(getRemoteImageUrls().get(i));
                    }
                }
                if (getBase64Images().size() > 0) {
                    saveBase64ImagesAndShare();
                } else {
                    doShare();
                }
            }
        });
        dowloader.startDownload();
    }

    /**
     * Decoding and writing the file run in a task posted to TaskManager rather than inline.
     */
    private void saveBase64ImagesAndShare() {
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Reset so that a path left over from an earlier request is never reused.
                setSavedImagePath("");
                for (int i = 0; i < getBase64Images().size(); ++i) {
                    if(getBase64ImageIndexes() != null && getBase64ImageIndexes().get(i) != null
                        && getItems().get(getBase64ImageIndexes().get(i)) != null && getItems().get(getBase64ImageIndexes().get(i)).param != null ) {
                        // The first valid entry decodes the payload and writes it under a random
                        // UUID name, and later entries reuse that path without decoding again. If
                        // a save returns an empty path, the next entry tries again.
                        if(TextUtils.isEmpty(getSavedImagePath())) {
                            setSavedImagePath(CNExtranalStorageUtil.saveMilavanSharePicturePath(MilavanApplication.getInstance(), "shareHybrid", UUID.randomUUID().toString(), BitmapUtils.decodeBase64(getBase64Images().get(i))));
                            if (!TextUtils.isEmpty(getSavedImagePath())) {
                                getItems().get(getBase64ImageIndexes().get(i)).param.path = getSavedImagePath();
                            }
                        }else {
                            getItems().get(getBase64ImageIndexes().get(i)).param.path = getSavedImagePath() ;
                        }
                    }
                }
                // If no file was saved and a page callback exists, the page gets HY_PARAM_ERR and
                // no board is shown. Without a callback, doShare runs even when nothing was saved.
                if(TextUtils.isEmpty(getSavedImagePath()) && getCallbackContext() != null){
                    WVResult result = new WVResult();
                    result.addData("HY_PARAM_ERR", "base64image invalid");
                    getCallbackContext().error(result);
                }else {
                    doShare();
                }
            }
        });
    }


    public void dismissShareWindow() {
        ShareSupport.getInstance().dismissShareWindow();
    }

    /**
     * The anonymous callbacks go through these private accessors, so they read each field's value
     * at the moment they run, not when they were registered.
     */
    private Activity getActivity() {
        return this.activity;
    }

    private WVCallBackContext getCallbackContext() {
        return this.callbackContext;
    }

    private ArrayList<ShareHybridItem> getItems() {
        return this.items;
    }

    private ArrayList<Integer> getRemoteImageIndexes() {
        return this.remoteImageIndexes;
    }

    private ArrayList<String> getRemoteImageUrls() {
        return this.remoteImageUrls;
    }

    private ArrayList<Integer> getBase64ImageIndexes() {
        return this.base64ImageIndexes;
    }

    private ArrayList<String> getBase64Images() {
        return this.base64Images;
    }

    private String getSavedImagePath() {
        return this.savedImagePath;
    }

    private String setSavedImagePath(String savedImagePath) {
        this.savedImagePath = savedImagePath;
        return savedImagePath;
    }
}
