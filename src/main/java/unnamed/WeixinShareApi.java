package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through its open SDK: text, or a link (or, without a link, a picture) with a
 * thumbnail of a local picture; timeline picks the moments scene over a chat.
 */
public class WeixinShareApi {

    private final IWXAPI api;

    public WeixinShareApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /** Shares text. */
    public boolean shareText(String title, String text, boolean timeline) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.title = title;
        msg.description = text;
        return send("text", msg, timeline);
    }

    /**
     * Shares the link with the picture at imagePath as its thumbnail (thumbSize pixels square), or
     * the picture itself when there is no link.
     */
    public boolean shareLinkOrImage(String title, String description, String imagePath, String link, int thumbSize,
                     boolean timeline) {
        Bitmap thumb = TextUtils.isEmpty(imagePath) ? null
                : BitmapUtils2.decodeScaledFile(imagePath, thumbSize, thumbSize, true);
        WXMediaMessage msg;
        String type;
        if (!TextUtils.isEmpty(link)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            msg = new WXMediaMessage(webpage);
            type = "webpage";
        } else {
            WXImageObject image = new WXImageObject();
            image.imagePath = imagePath;
            msg = new WXMediaMessage(image);
            type = "img";
        }
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        return send(type, msg, timeline);
    }

    private boolean send(String type, WXMediaMessage msg, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BitmapUtils2.buildTransaction(type);
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
