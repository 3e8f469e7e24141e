package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.switcher.OrangeVolansSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The send-package portal items: the Orange config "send_package_portal_items_360", else the
 * bundled default file, the same items the send portal screen shows.
 */
public class PortalItemProvider {
    private static final String TAG = PortalItemProvider.class.getSimpleName();
    private static final String CONFIG_FILE_NAME = "send_package_portal_items_config.json";

    public List<SendPackagePortalItem> getPortalItems() {
        String configJson = OrangeVolansSwitcher.getInstance()
                .getConfig("common", "send_package_portal_items_360", getDefaultConfig());
        return parse(ChooseNeedJsonUtils.getInstance().getNeedJson(configJson), true);
    }

    private List<SendPackagePortalItem> parse(String json, boolean fallBack) {
        List<SendPackagePortalItem> items = new ArrayList<SendPackagePortalItem>();
        try {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                items.add(JSON.toJavaObject(array.getJSONObject(i), SendPackagePortalItem.class));
            }
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            if (fallBack) {
                items = parse(getDefaultConfig(), false);
            }
        }
        return items;
    }

    private String getDefaultConfig() {
        return JsonSaveUtil.getInstance(MilavanApplication.getInstance()).getJsonFromFile(CONFIG_FILE_NAME);
    }
}
