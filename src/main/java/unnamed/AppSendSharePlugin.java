package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;

/**
 * Hands the share text (and link) to one installed app through ACTION_SEND: the package, and the
 * activity when known, come from the subclass.
 */
public abstract class AppSendSharePlugin implements SharePlugin {
    protected SharePluginInfo mPluginInfo;

    protected abstract String getTargetPackage();

    protected String getTargetActivity() {
        return null;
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
    public boolean share(ShareInfo shareInfo, Context context, ShareCallback shareCallback) {
        if (shareInfo == null || context == null || TextUtils.isEmpty(getTargetPackage())) {
            return false;
        }
        String text = TextUtils.isEmpty(shareInfo.mUrl) ? shareInfo.mContent
            : (TextUtils.isEmpty(shareInfo.mContent) ? shareInfo.mUrl : shareInfo.mContent + " " + shareInfo.mUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (TextUtils.isEmpty(getTargetActivity())) {
            intent.setPackage(getTargetPackage());
        } else {
            intent.setClassName(getTargetPackage(), getTargetActivity());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
