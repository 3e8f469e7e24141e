/*
 * Builds the list of send-portal entries from configuration. getItems reads a config value that
 * defaults to a bundled JSON file and narrows it through ChooseNeedJsonUtils. It prefers an
 * area-specific value from GrayUtil when that value is non-empty. parseItems then maps each JSON
 * array element to a SendPackagePortalItem. If parsing fails, it retries with the bundled default,
 * and returns an empty list when the failing input already was that default.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.utils.GrayUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口配置数据仓库类
 */
public class SendPortalItemRepository {

    private static final String TAG = SendPortalItemRepository.class.getName();

    public List<SendPackagePortalItem> getItems() {

        String config = ConfigManager.getInstance().getConfig("common",
                "send_package_portal_items_500", readDefaultConfigJson());
        String json = ChooseNeedJsonUtils.getInstance().getNeedJson(config);
        String areajson = GrayUtil.getHybridUrlFromAreaId("send_package_portal_items_500");
        // An empty area-specific value falls back to the general config JSON.
        String entrySource = TextUtils.isEmpty(areajson) ? json : areajson;

        return parseItems(entrySource);
    }

    private List<SendPackagePortalItem> parseItems(String json) {
        List<SendPackagePortalItem> items = new ArrayList<>();

        try {
            // Any exception in this block, from malformed JSON or a bad element, discards the
            // items parsed so far and moves to the fallback.
            JSONArray itemsJsonArr = JSON.parseArray(json);
            int length = itemsJsonArr.size();

            for (int i = 0; i < length; i++) {
                JSONObject jsonObj = itemsJsonArr.getJSONObject(i);
                SendPackagePortalItem item = JSON.toJavaObject(jsonObj, SendPackagePortalItem.class);
                items.add(item);
            }
        } catch (Exception e) {
            String defaultJson = ChooseNeedJsonUtils.getInstance().getNeedJson(readDefaultConfigJson());
            // The equality check ends the recursion: if the default also fails, the nested call
            // sees equal strings and returns an empty list, so there are at most two parse
            // attempts.
            items = TextUtils.equals(json, defaultJson) ? new ArrayList<SendPackagePortalItem>() : parseItems(defaultJson);
        }

        return items;
    }

    private String readDefaultConfigJson() {
        return JsonSaveUtil.getJsonFromFile("send_package_portal_items_config.json");
    }
}
