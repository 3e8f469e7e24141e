package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;

/**
 * Opens the SMS composer with the share text (and link) as the body; subclasses supply the plugin
 * info.
 */
public abstract class SmsSharePlugin implements SharePlugin {
    protected SharePluginInfo mPluginInfo;

    @Override
    public boolean needPrepare(ShareInfo shareInfo, Context context) {
        return false;
    }

    @Override
    public int prepare(ShareInfo shareInfo, Context context) {
        return 1;
    }

    @Override
    public boolean share(ShareInfo shareInfo, Context context, ShareCallback shareCallback) {
        if (shareInfo == null || context == null) {
            return false;
        }
        String body = TextUtils.isEmpty(shareInfo.mUrl) ? shareInfo.mContent
            : (TextUtils.isEmpty(shareInfo.mContent) ? shareInfo.mUrl : shareInfo.mContent + " " + shareInfo.mUrl);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
