package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;
import com.taobao.milavan.service.ShareService;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a mini app's page through the app's share window: its title, text and address, to the
 * channels the page names (all of them when it names none it knows).
 */
public class ShareService2 {

    /** What a mini-app page shares, with the app it belongs to. */
    public static class ShareParams {
        public String appId;
        public String appKey;
        public String appName;
        public String appLogo;
        public String appDesc;
        public String appVersion;
        public String frameTempType;
        public String type;
        public String title;
        public String description;
        public String imageUrl;
        public String url;
        public String path;
        public JSONObject extraParams;
        public List<String> targets;
    }

    /** Hears how the share went; the share window reports nothing back. */
    public interface ShareCallback {
    }

    public void share(Context context, ShareParams params, ShareCallback callback) {
        ShareModel model = new ShareModel();
        model.title = params.title;
        model.description = params.description;
        model.url = params.url;
        List<ShareService.ShareServiceType> channels = new ArrayList<>();
        if (params.targets != null) {
            for (String target : params.targets) {
                for (ShareService.ShareServiceType type : ShareService.ShareServiceType.values()) {
                    if (type.name().equalsIgnoreCase(target) && !channels.contains(type)) {
                        channels.add(type);
                    }
                }
            }
        }
        if (channels.isEmpty()) {
            for (ShareService.ShareServiceType type : ShareService.ShareServiceType.values()) {
                channels.add(type);
            }
        }
        model.shareServiceTypes = channels;
        // The share window is a dialog: it opens on the main thread, whichever thread the page's
        // call came on.
        final Context page = context;
        final ShareModel share = model;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShareProxy.getInstance().share(page, share);
            }
        });
    }
}
