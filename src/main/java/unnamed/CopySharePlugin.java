package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;

/**
 * Copies the share text (and link) to the clipboard; subclasses supply the plugin info.
 */
public abstract class CopySharePlugin implements SharePlugin {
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
        String text = TextUtils.isEmpty(shareInfo.mUrl) ? shareInfo.mContent
            : (TextUtils.isEmpty(shareInfo.mContent) ? shareInfo.mUrl : shareInfo.mContent + " " + shareInfo.mUrl);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || text == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(shareInfo.mTitle, text));
        if (shareCallback != null) {
            shareCallback.onShareFinish();
        }
        return true;
    }
}
