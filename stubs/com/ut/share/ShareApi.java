// Stand-in for the share SDK's entry point (com.ut.share). Copy puts the text and link on the
// clipboard; SMS opens the system's message editor with them; the other platforms share through
// their apps' SDKs, which are not here, so they are available only when the app is installed and
// their shares fail. The listener hears ERR_START, then the outcome.
package com.ut.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ut.share.adapter.ShareShortenAdapter;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;

public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    private ShareShortenAdapter shortenAdapter;

    public static ShareApi a() {
        return INSTANCE;
    }

    public void a(ShareShortenAdapter adapter) {
        this.shortenAdapter = adapter;
    }

    /** Forgets the link adapter the app set. */
    public void b() {
        this.shortenAdapter = null;
    }

    /** Whether sharing to the platform can start on this device. */
    public boolean a(Context context, SharePlatform platform) {
        if (platform == SharePlatform.Copy || platform == SharePlatform.SMS) {
            return true;
        }
        String pkg = appPackage(platform);
        if (context == null || pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void a(Context context, SharePlatform platform, ShareData data, ShareListener listener) {
        a(context, platform, data, false, listener);
    }

    public void a(Context context, SharePlatform platform, ShareData data, boolean silent, ShareListener listener) {
        respond(listener, ShareResponse.ErrorCode.ERR_START);
        if (context == null || data == null || platform == null) {
            respond(listener, ShareResponse.ErrorCode.ERR_FAIL);
            return;
        }
        String link = data.getLink();
        if (shortenAdapter != null) {
            link = shortenAdapter.a(link);
        }
        String text = join(data.getText(), link);
        try {
            if (platform == SharePlatform.Copy) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(data.getTitle(), text));
                respond(listener, ShareResponse.ErrorCode.ERR_SUCCESS);
            } else if (platform == SharePlatform.SMS) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", text);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                respond(listener, ShareResponse.ErrorCode.ERR_SUCCESS);
            } else {
                respond(listener, ShareResponse.ErrorCode.ERR_FAIL);
            }
        } catch (Exception e) {
            respond(listener, ShareResponse.ErrorCode.ERR_FAIL);
        }
    }

    private static String join(String text, String link) {
        if (text == null || text.isEmpty()) {
            return link == null ? "" : link;
        }
        return link == null || link.isEmpty() ? text : text + " " + link;
    }

    private static String appPackage(SharePlatform platform) {
        switch (platform) {
            case Weixin:
            case WeixinPengyouquan:
                return "com.tencent.mm";
            case QQ:
            case QZone:
                return "com.tencent.mobileqq";
            case SinaWeibo:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    private static void respond(ShareListener listener, ShareResponse.ErrorCode code) {
        if (listener != null) {
            listener.onResponse(new ShareResponse(code));
        }
    }
}
