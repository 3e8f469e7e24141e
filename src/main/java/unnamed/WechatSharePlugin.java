/*
 * Turns a ShareInfo into a WeChat open SDK request: type 1 sends text, or a link when a URL is
 * set; type 2 sends a picture; any other type sends a link with a thumbnail. Local images are
 * decoded on the calling thread, while image URLs are fetched by ImageLoadTask and sent from its
 * main-thread callback after share has returned. Every send uses the static mAPI, and mIsTimeLine
 * picks the timeline or chat scene.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.wechat.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public abstract class WechatSharePlugin implements SharePlugin{
    private static final String NAME = "微信";
    public static final String PLUGIN_KEY = "wechat_plugin";
    /**
     * Read when each request is built, including inside download callbacks, so a change during a
     * download affects that share.
     */
    protected boolean mIsTimeLine = false;

    /**
     * Edge of the square crop decoded from a local file for link thumbnails.
     */
    private static final int THUMB_SIZE = 80;
    protected SharePluginInfo mPluginInfo;
    /**
     * Static, so the API is registered once per app id with the application context and reused by
     * every instance sharing that app id.
     */
    private static IWXAPI mAPI;
    /**
     * App id mAPI was last registered with; share compares it to detect a switch.
     */
    private static String sRegisteredAppId;

    @Override
    public SharePluginInfo getSharePluginInfo(ResolveInfoProvider queryShareEntryService) {
        if(mPluginInfo == null) {
            mPluginInfo = new SharePluginInfo();
            mPluginInfo.pluginId=PLUGIN_KEY;
            mPluginInfo.mName = NAME;
            mPluginInfo.pluginType = R.drawable.wechat_share_icon;
        }
        return mPluginInfo;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, ShareCallback shareCallback) {
        if(shareInfo == null || TextUtils.isEmpty(getAppId())) {
            return false;
        }
       // Creates and registers the API on first use or when this instance's app id differs from
       // the last one, replacing it for every instance.
       if(mAPI == null || !getAppId().equals(sRegisteredAppId)) {
            mAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), getAppId(), true);
            mAPI.registerApp(getAppId());
            sRegisteredAppId = getAppId();
            mAPI.getWXAppSupportAPI();
        }

        try {
            if (1 == shareInfo.mMessageType) {
                if (TextUtils.isEmpty(shareInfo.mUrl)) {
                    shareText(shareInfo.mTitle, shareInfo.mContent, mIsTimeLine);
                } else {
                    shareHypeLink(shareInfo.mTitle, shareInfo.mContent, null, shareInfo.mUrl, mIsTimeLine);
                }
            } else if (2 == shareInfo.mMessageType) {
                if (!TextUtils.isEmpty(shareInfo.mImagePath)) {
                    // The picture is sent by path, so this full-size bitmap only feeds the
                    // thumbnail, which stays null if decoding fails.
                    Bitmap bmp = BitmapFactory.decodeFile(shareInfo.mImagePath);
                    final String picPath = shareInfo.mImagePath;
                    sharePic(picPath, null, bmp, mIsTimeLine);
                } else if (!TextUtils.isEmpty(shareInfo.mImageUrl)) {
                    final ShareInfo info = shareInfo;
                    // The callback may receive null when the download fails.
                    new ImageLoadTask(new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap b) {
                            sharePic(null, info.mImageUrl, b, mIsTimeLine);
                        }
                    }).execute(shareInfo.mImageUrl);
                }
            } else {
                if (!TextUtils.isEmpty(shareInfo.mImagePath)) {
                    // compressBitmapLimit then enlarges this 80x80 crop to 150x150, because both
                    // ratios come out equal in scaleAndCrop.
                    Bitmap bitmap = BitmapUtils2.decodeScaledFile(shareInfo.mImagePath, THUMB_SIZE, THUMB_SIZE, true);
                    shareHypeLink(shareInfo.mTitle, shareInfo.mContent, bitmap, shareInfo.mUrl, mIsTimeLine);
                } else if (!TextUtils.isEmpty(shareInfo.mImageUrl)) {
                    final ShareInfo info = shareInfo;
                    new ImageLoadTask(new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap b) {
                            shareHypeLink(info.mTitle, info.mContent, b, info.mUrl, mIsTimeLine);
                        }
                    }).execute(shareInfo.mImageUrl);
                }
            }
            // True means a request was sent or a download started; a non-text type without image
            // path or URL sends nothing yet still returns true.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    /**
     * The text is both the text object's body and the description; the transaction id is prefixed
     * "text".
     */
    private void shareText(final String title, final String text, final boolean isTimeline) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = title;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.buildTransaction("text");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        mAPI.sendReq(req);
    }

    private void shareHypeLink(final String title, final String text, final Bitmap bitmap, final String url, final boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        // A null bitmap leaves thumbData null.
        msg.thumbData = compressBitmapLimit(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mAPI.sendReq(req);
    }

    /**
     * Sides go 150, 120, 96, 76, 60 and so on, each encode recycling its scaled copy; null input
     * returns null.
     */
    private byte[] compressBitmapLimit(Bitmap src) {
        byte[] res = null;
        int maxWidth = 150;
        int maxHeight = 150;
        if (src != null) {
            Bitmap bmp = BitmapUtils2.scaleAndCrop(src, maxWidth, maxHeight, false);
            res = bmpToBytes(bmp, true);
            // shrink by 20% per step until the thumbnail fits into 32 KB
            while (res.length > 32768) {
                maxWidth = (int) ((double) maxWidth * 0.8d);
                maxHeight = (int) ((double) maxHeight * 0.8d);
                Bitmap tmp = BitmapUtils2.scaleAndCrop(src, maxWidth, maxHeight, false);
                res = bmpToBytes(tmp, true);
            }
        }
        return res;
    }

    private void sharePic(final String picPath, final String picUrl, final Bitmap bitmap, final boolean isTimeline) {
        WXMediaMessage msg = new WXMediaMessage();

        WXImageObject imgObj = new WXImageObject();
        if (!TextUtils.isEmpty(picPath)) {
            imgObj.imagePath = picPath;
        } else if (bitmap != null) {
            // Encoded without recycling, before the thumbnail, because compressBitmapLimit reads
            // this same bitmap next.
            imgObj.imageData = bmpToBytes(bitmap, false);
        }
        // The open SDK's WXImageObject takes no image URL (only a path or data), so picUrl is not
        // sent: a picture given only by URL goes as the downloaded bitmap's data.
        msg.mediaObject = imgObj;
        msg.thumbData = compressBitmapLimit(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Matches buildTransaction(null): the millisecond count alone.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mAPI.sendReq(req);
    }

    /**
     * JPEG at quality 85. Recycling after compress keeps the bytes already written to output;
     * closing a ByteArrayOutputStream has no effect.
     */
    private static byte[] bmpToBytes(Bitmap bmp, boolean needRecycle) {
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


    abstract public String getAppId();

    interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
    /**
     * Inner class, so callbacks reach the enclosing plugin's fields; only the first URL passed to
     * execute is downloaded.
     */
    class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private BitmapCallback callback;

        private ImageLoadTask(BitmapCallback bitmapCallback) {
            callback = bitmapCallback;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on the AsyncTask worker thread, keeping the network call off the main thread.
            return loadBitmap(params);
        }

        protected Bitmap loadBitmap(final String... params) {
            return BitmapUtils2.downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread and is called even when the bitmap is null.
            callback.onBitmapLoaded(bitmap);
        }
    }
}
