/*
 * Lazily created singleton that passes shares to the ShareService from LazyService, and does
 * nothing when none is available. The ShareModel overload copies title, description, URL and types
 * into a new ShareEntity. It then calls the ShareEntity overload, so both paths end in the same
 * single service call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import com.taobao.cainiao.logistic.ui.view.entity.ShareEntity;
import com.taobao.cainiao.service.ShareService;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;

public class ShareProxy extends LazyService<ShareService> {

    private static ShareProxy instance;

    private ShareProxy() {

    }

    public static ShareProxy getInstance() {
        if (instance == null) {
            instance = new ShareProxy();
        }
        return instance;
    }
    public void share(Context activity, ShareEntity shareContent) {
        if (getService() != null) {
            getService().share(activity, shareContent);
        }
    }

    /** The share a JS page asks for, as the same content. */
    public void share(Context activity, ShareModel shareModel) {
        ShareEntity shareContent = new ShareEntity();
        shareContent.title = shareModel.title;
        shareContent.description = shareModel.description;
        shareContent.url = shareModel.url;
        // A null type list leaves shareServiceTypeList unset. Otherwise each type is matched by
        // enum name, so a name missing from the target ShareServiceType makes valueOf throw
        // IllegalArgumentException and no share is sent.
        if (shareModel.shareServiceTypes != null) {
            // The two services name the same channels.
            shareContent.shareServiceTypeList = new ArrayList<>();
            for (com.taobao.milavan.service.ShareService.ShareServiceType type : shareModel.shareServiceTypes) {
                shareContent.shareServiceTypeList.add(ShareService.ShareServiceType.valueOf(type.name()));
            }
        }
        share(activity, shareContent);
    }

}
