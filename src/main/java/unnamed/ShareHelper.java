/*
 * Singleton wrapper that forwards share-window and result-listener calls to the IShareAdapter
 * found through AdapterManager.
 */
package unnamed;

import android.app.Activity;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;

import java.util.List;
import java.util.Map;

public class ShareHelper {
    private static IShareAdapter shareAdapter;
    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static synchronized ShareHelper getInstance() {
        // The lookup repeats on each getInstance call until an adapter is found, so one registered
        // later is still picked up. While none exists, both instance methods do nothing.
        if (null == shareAdapter) {
            shareAdapter = AdapterManager.getInstance().findAdapter(IShareAdapter.class);
        }
        if (null == instance) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareContentMap, List<ShareItem> shareItemList, String shareTitle, String shareMessage, String biz) {
        if (null != shareAdapter) {
            shareAdapter.showShareWindow(activity, shareContentMap, shareItemList, shareTitle, shareMessage, biz);
        }
    }
    
    public void addShareResultListener(ShareResultListener mShareResultListener) {
        if (null != shareAdapter) {
            shareAdapter.registerShareResultListener(mShareResultListener);
        }
    }
}
