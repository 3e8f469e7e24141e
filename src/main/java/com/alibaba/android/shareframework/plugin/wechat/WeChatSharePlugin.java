/*
 * Sends share requests to WeChat through its open SDK, picking text, web link, image or
 * mini-program messages from the ShareInfo message type. share() validates input, lazily builds
 * the shared static API object, then routes to one private builder per message kind. Each builder
 * fills a WXMediaMessage, shrinks its thumbnail to a byte limit and calls sendReq. When an image
 * comes only from a URL, a DownloadImageTask fetches it in the background and the request is built
 * and sent later from the callback on the main thread. Subclasses supply the app id and choose the
 * chat or timeline scene through mIsTimeLine.
 */
package com.alibaba.android.shareframework.plugin.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.shareframework.IQueryShareEntryService;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.SharePluginInfo;
import com.milavan.wireless.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public abstract class WeChatSharePlugin implements ISharePlugin {
    private static final int THUMB_SIZE = 80;
    private static final String NAME = "微信";
    public static final String PLUGIN_KEY = "wechat_plugin";
    private static final String TAG = "WeChatSharePlugin";

    protected SharePluginInfo mPluginInfo;

    /**
     * This is static, so every instance and subclass shares one API object, made with the
     * application context and the app id of the first successful share call.
     */
    private static IWXAPI mAPI;
    /**
     * Picks the scene for text, link and image shares: true sends to the timeline scene, false to
     * the chat session scene. The mini-program path ignores it and always uses scene 0.
     */
    protected boolean mIsTimeLine = false;

    /**
     * An empty or null result makes share() return false before any API object is created.
     */
    public abstract String getAppId();

    /**
     * Chooses the thumbnail in a fixed order: mThumbBmp encoded as is, then mImageBitmap limited
     * to 127 KB, then the raw bytes of mImagePath, then a download of mImageUrl. With none of
     * these the message is sent without a thumbnail.
     */
    private void shareMiniProgram(ShareInfo shareInfo) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareInfo.mUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = shareInfo.miniProgramAppId;// 小程序原始id
        miniProgramObj.path = shareInfo.miniProgramPath;//小程序页面路径
        miniProgramObj.miniprogramType = shareInfo.miniprogramType;// 正式版:0，测试版:1，体验版:2
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareInfo.mTitle;// 小程序消息title
        msg.description = shareInfo.mContent;// 小程序消息desc

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareWeixinUtils.buildTransaction("miniProgram");
        req.scene = 0;

        if (shareInfo.mThumbBmp != null) {
            // Passes false, so the caller's thumbnail bitmap is not recycled and no size limit is
            // applied here.
            msg.thumbData = bmpToBytes(shareInfo.mThumbBmp, false);
        } else if (shareInfo.mImageBitmap != null) {
            msg.thumbData = compressBitmapLimit(shareInfo.mImageBitmap, 127);
        } else if (!TextUtils.isEmpty(shareInfo.mImagePath)) {
            msg.thumbData = ShareWeixinUtils.readFromFile(shareInfo.mImagePath, 0, -1);
        } else if (!TextUtils.isEmpty(shareInfo.mImageUrl)) {
            // 异步下载图片处理
            new DownloadImageTask(new DownloadImageCallBack() {
                @Override
                public void downloadComplete(Bitmap bitmap) {
                    msg.thumbData = compressBitmapLimit(bitmap, 127);
                    req.message = msg;
                    mAPI.sendReq(req);
                }
            }).execute(shareInfo.mImageUrl);
            // Returning here keeps the request from being sent twice; the callback sends it once
            // the download finishes, with a null thumbnail if the download gave null.
            return;
        }

        req.message = msg;
        mAPI.sendReq(req);
    }

    @Override
    public SharePluginInfo getSharePluginInfo(IQueryShareEntryService queryShareEntryService) {
        // The info object is built once per plugin instance and then reused.
        if (null == mPluginInfo) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.mPluginKey = PLUGIN_KEY;
            mPluginInfo.mName = NAME;
            mPluginInfo.mIconResource = R.drawable.wechat_share_icon;
        }
        return mPluginInfo;
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    @Override
    public boolean share(final ShareInfo shareInfo, final Context context, IShareCallback shareCallback) {
        // Returns false without touching the API for a null ShareInfo or an empty app id;
        // otherwise mAPI is created only on the first call, so a later subclass with another app
        // id reuses the first API.
        if (shareInfo == null || TextUtils.isEmpty(getAppId())) {
            return false;
        } else {
            if (mAPI == null) {
                mAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), getAppId(), true);
                mAPI.registerApp(getAppId());
            }
        }

        try {
            // Type 6 goes to the mini program, 1 to text or link, 2 to image, and any other value
            // falls through to a web link.
            if (6 == shareInfo.mMessageType) {
                shareMiniProgram(shareInfo);
            } else if (shareInfo.mMessageType == 1) {// 分享文字
                if (TextUtils.isEmpty(shareInfo.mUrl)) {
                    shareText(shareInfo.mTitle, shareInfo.mContent, mIsTimeLine);
                } else {// 分享超链接
                    shareHypeLink(shareInfo.mTitle, shareInfo.mContent, null, shareInfo.mUrl, mIsTimeLine);
                }
            } else if (shareInfo.mMessageType == 2) {// 分享图片
                if (!TextUtils.isEmpty(shareInfo.mImagePath)) {// 分享本地图片，以图片为缩略图
                    sharePic(context, shareInfo.mImagePath, null, null, BitmapFactory.decodeFile(shareInfo.mImagePath), mIsTimeLine);
                } else if (!TextUtils.isEmpty(shareInfo.mImageUrl)) {// 分享网络图片
                    new DownloadImageTask(new DownloadImageCallBack() {
                        @Override
                        public void downloadComplete(Bitmap bitmap) {
                            sharePic(context, null, null, bitmap, bitmap, mIsTimeLine);
                        }
                    }).execute(shareInfo.mImageUrl);
                } else if (shareInfo.mImageBitmap != null) {// 分享bitmap图片
                    sharePic(context, null, null, shareInfo.mImageBitmap, shareInfo.mImageBitmap, mIsTimeLine);
                }
            } else {// 其他分享默认以超链接形式分享
                if (!TextUtils.isEmpty(shareInfo.mImagePath)) {// 本地图片
                    Bitmap bmp = ShareWeixinUtils.extractThumbNail(shareInfo.mImagePath, THUMB_SIZE, THUMB_SIZE, true);
                    shareHypeLink(shareInfo.mTitle, shareInfo.mContent, bmp, shareInfo.mUrl, mIsTimeLine);
                } else if (!TextUtils.isEmpty(shareInfo.mImageUrl)) {// 网络图片
                    new DownloadImageTask(new DownloadImageCallBack() {
                        @Override
                        public void downloadComplete(Bitmap bitmap) {
                            shareHypeLink(shareInfo.mTitle, shareInfo.mContent, bitmap, shareInfo.mUrl, mIsTimeLine);
                        }
                    }).execute(shareInfo.mImageUrl);
                } else {
                    shareHypeLink(shareInfo.mTitle, shareInfo.mContent, null, shareInfo.mUrl, mIsTimeLine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        // True means the request was sent or a download was started without an exception. Failures
        // inside a download callback happen later and are not caught by this try.
        return true;
    }

    private void shareText(final String title, final String desc, final boolean isTimeline) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = desc;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.title = title;
        mediaMessage.description = desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareWeixinUtils.buildTransaction("text");
        req.message = mediaMessage;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mAPI.sendReq(req);
    }

    /**
     * 分享超链接信息
     */
    private void shareHypeLink(final String title, final String desc, final Bitmap thumb, final String hypeLink,
                               final boolean isTimeline) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = hypeLink;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;
        // A null thumb gives null thumbData, so the link is sent without a thumbnail.
        msg.thumbData = compressBitmapLimit(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareWeixinUtils.buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mAPI.sendReq(req);
    }

    /**
     * 将超过32K的缩略图进行压缩
     */
    private byte[] compressBitmapLimit(final Bitmap bitmap) {
        byte[] bytes = null;
        if (null != bitmap) {
            int height = 150;
            int width = 150;
            Bitmap newBitmap = ShareWeixinUtils.extractThumbNail(bitmap, height, width, false);
            // Passing true recycles the thumbnail after encoding, leaving the caller's bitmap
            // intact.
            bytes = bmpToBytes(newBitmap, true);
            while (bytes.length > 32 * 1024) {
                height *= 0.8;
                width *= 0.8;
                newBitmap = ShareWeixinUtils.extractThumbNail(bitmap, height, width, false);
                bytes = bmpToBytes(newBitmap, true);
            }
        }
        return bytes;
    }

    /**
     * 将图片压缩到指定KB以内，kb不大于0时按32K处理，出错时返回null
     */
    private byte[] compressBitmapLimit(final Bitmap bitmapView, int kb){
        byte[] imgBytes = null;
        Bitmap bitmap = bitmapView;
        try {
            if (bitmap!=null){
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                imgBytes = bmpToBytes(bitmap, false);
                kb = kb>0?kb:32;
                while (imgBytes.length > kb * 1024){
                    height *= 0.8;
                    width *= 0.8;
                    // Always cuts from the untouched original, so only the temporary thumbnails
                    // are recycled in the next line.
                    bitmap = ShareWeixinUtils.extractThumbNail(bitmapView, height, width, false);
                    imgBytes = bmpToBytes(bitmap, true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return imgBytes;
    }

    /**
     * <p>分享图片<p/>
     *
     * @param picPath            图片本地路径
     * @param downloadPicUrl     图片网络地址
     */
    private void sharePic(Context context, String picPath, String downloadPicUrl, Bitmap srcBitmap, Bitmap thumbNailBitmap,
                          final boolean isTimeline) {
        // For a local path both imagePath and the thumbnail are set. For a bitmap, imageData holds
        // the full JPEG while the thumbnail is limited to 32 KB.
        WXMediaMessage msg = new WXMediaMessage();

        WXImageObject wxImageObject = new WXImageObject();
        if (!TextUtils.isEmpty(picPath)) {
            // When both checks pass, the plain path is replaced by a FileProvider content URI
            // string. If the file does not exist, getFileUri returns null and imagePath becomes
            // null.
            if (checkVersionValid() && checkAndroid()) {
                String uriPath = getFileUri(context, new File(picPath));
                picPath = uriPath;
                Log.d(WeChatSharePlugin.class.getSimpleName(), "use FileProvider");
            } else {
                Log.d(WeChatSharePlugin.class.getSimpleName(), "use path");
            }
            wxImageObject.imagePath = picPath;
        }
        if (srcBitmap != null) {
            // False keeps srcBitmap alive, because the same bitmap is also passed as
            // thumbNailBitmap and encoded again below.
            wxImageObject.imageData = bmpToBytes(srcBitmap, false);
        }
        msg.mediaObject = wxImageObject;

        msg.thumbData = compressBitmapLimit(thumbNailBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the transaction id, unlike the other builders.
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        mAPI.sendReq(req);
    }

    /**
     * 取图片的JPEG字节数据，needRecycle为true时回收原图
     */
    private static byte[] bmpToBytes(Bitmap bmp, boolean needRecycle) {
        // Encodes as JPEG at quality 85. Callers must not use bmp after passing needRecycle true.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null or missing file. Otherwise it maps the file through the given
     * FileProvider authority and grants read access on that URI to the com.tencent.mm package
     * before returning the URI as a string.
     */
    public String getFileUri(Context context, File file) {
        String uri = null;
        if (file != null && file.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.milavan.wireless.third.share.fileprovider", file);
            context.grantUriPermission("com.tencent.mm",
                    uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = uriForFile.toString();
        }
        return uri;
    }

    //检查微信版本兼容
    public boolean checkVersionValid() {
        // Reads the static mAPI, so it must only run after share() has created it; sharePic calls
        // it only from that path.
        IWXAPI wxApi = mAPI;
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    //检查手机版本兼容
    public boolean checkAndroid() {
        // True on API level 30 and above; together with the version check it decides whether
        // sharePic passes a content URI.
        return android.os.Build.VERSION.SDK_INT >= 30;
    }

    /**
     * doInBackground takes only the first URL argument and runs the download off the main thread.
     * onPostExecute then hands the result, null included, to the callback on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

        private DownloadImageCallBack downloadImageCallBack;

        private DownloadImageTask(DownloadImageCallBack downloadImageCallBack) {
            this.downloadImageCallBack = downloadImageCallBack;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap myBitmap = ShareWeixinUtils.downloadImage(url);
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            downloadImageCallBack.downloadComplete(bitmap);
        }
    }

    private interface DownloadImageCallBack {
        void downloadComplete(Bitmap result);
    }
}
