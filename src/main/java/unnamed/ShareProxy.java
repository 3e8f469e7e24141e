package unnamed;

import android.content.Context;

import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.service.ShareService;

/**
 * Holds the single proxy for sharing through the lazily obtained ShareService.
 */
public class ShareProxy extends LazyService<ShareService> {

    private static ShareProxy instance;

    private ShareProxy() {

    }

    public static ShareProxy getInstance() {
        if (instance == null) {
            // Created on first call and reused afterwards.
            instance = new ShareProxy();
        }
        return instance;
    }
    public void share(Context activity, ShareEntity shareContent) {
        // Sharing is silently skipped when no service is available.
        if (getService() != null) {
            getService().share(activity, shareContent);
        }
    }

}
