/*
 * Turns a package's trace records into display items, newest first, each flagged as highlighted or
 * not and carrying a status icon URL. buildTraceItems cleans the input list, adds a placeholder
 * when nothing remains, and asks getStatusIcon for each record's icon. getStatusIcon reads an icon
 * map that getIconConfig loads from remote configuration and caches in a static field. Icon keys
 * are a status name plus a doing or done suffix, with common keys as fallbacks.
 */
package com.taobao.milavan.logistic.ui.view.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.milavan.logistic.entity.TraceItem;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.OrangeProxy;
import unnamed.SpmTracker;

public class TraceStatusHelper {
    /**
     * Fallback keys, used when the map has no entry for the record's own status.
     */
    public static final String COMMON_DOING_KEY = "common_doing_3x";
    public static final String COMMON_DONE_KEY = "common_done_3x";

    public static final String COMMON_STATUS = "common";

    public static final String DOING_SUFFIX = "_doing_3x";

    public static final String DONE_SUFFIX = "_done_3x";

    /**
     * Matches the literal that getStatusIcon substitutes for a missing status.
     */
    public static final String EMPTY_STATUS = "empty";

    /**
     * Parsed icon map, kept after the first successful parse. It stays null if loading or parsing
     * fails, so the next lookup tries again.
     */
    private static JSONObject statusIconConfig;

    @NonNull
    public static List<TraceItem> buildTraceItems(List<TraceDetailDO> traceDetails) {
        // The index advances only when an entry is kept, because remove shifts the next entry into
        // the same slot. For example, [a, null, b] checks a at 0, removes null at 1, then checks b
        // at 1.
        for (int i = 0; i < traceDetails.size(); ) {
            TraceDetailDO item = traceDetails.get(i);
            if (item != null && !TextUtils.isEmpty(item.desc)) {
                i++;
            } else {
                traceDetails.remove(i);
            }
        }

        // With nothing left, one placeholder record without a status is added and an empty-content
        // event is sent. The result then holds a single item, which is highlighted and gets an
        // empty-status icon.
        if (traceDetails.size() <= 0) {
            TraceDetailDO item = new TraceDetailDO();
            item.desc = "对不起,暂无物流流转信息";
            traceDetails.add(item);
            SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_contentnone");
        }

        int size = traceDetails.size();
        List<TraceItem> traceItems = new ArrayList<>(size);
        String statusIcon = null;
        for (int i = 0; i < size; i++) {
            TraceItem detailItem = new TraceItem();
            if (traceDetails.get(i) == null || TextUtils.isEmpty(traceDetails.get(i).desc)) {
                continue;
            }
            detailItem.traceDetail = traceDetails.get(i);
            // Records with no status, or with a FAILED or REJECT status, are highlighted.
            if (TextUtils.isEmpty(detailItem.traceDetail.status) || isFailedStatus(detailItem.traceDetail.status)) {
                detailItem.highlighted = true;
            }
            // Only the last record in input order gets a doing icon, and every other record gets a
            // done icon. After the reverse below, that record becomes the first item: input [A, B,
            // C] gives C the doing icon and returns [C, B, A].
            boolean isLast = i == size - 1;
            statusIcon = getStatusIcon(detailItem.traceDetail.status, isLast);
            // When no icon is found, the item's statusIcon is left as it was.
            if (!TextUtils.isEmpty(statusIcon)) {
                detailItem.statusIcon = statusIcon;
            }
            traceItems.add(detailItem);
        }
        Collections.reverse(traceItems);
        return traceItems;
    }

    // Looks up the status-specific icon first, then falls back to the common icon.
    private static String getStatusIcon(String status, boolean lastAndUnDone) {
        JSONObject iconConfig = getIconConfig();
        // Without a map, no record gets an icon.
        if (iconConfig == null) {
            return null;
        }
        if (TextUtils.isEmpty(status)) {
            status = "empty";
        }
        // The flag picks the doing suffix, otherwise done. For example, SIGN on the last record
        // tries SIGN_doing_3x and then common_doing_3x. An unknown status X on an earlier record
        // tries X_done_3x and then common_done_3x.
        if (lastAndUnDone) {
            String key = status + DOING_SUFFIX;
            if (iconConfig.containsKey(key)) {
                return iconConfig.getString(key);
            }
            if (iconConfig.containsKey(COMMON_DOING_KEY)) {
                return iconConfig.getString(COMMON_DOING_KEY);
            }
            return null;
        }
        String key = status + DONE_SUFFIX;
        if (iconConfig.containsKey(key)) {
            return iconConfig.getString(key);
        }
        if (iconConfig.containsKey(COMMON_DONE_KEY)) {
            return iconConfig.getString(COMMON_DONE_KEY);
        }
        return null;
    }

    /**
     * Fetches the map through OrangeProxy under the logistic_detail namespace and the
     * feeds_logistic_status_icon_config key, passing a built-in JSON map with the same key shape
     * as the last argument. Any exception is printed and swallowed, which leaves the cache null.
     */
    private static JSONObject getIconConfig() {
        if (statusIconConfig != null) {
            return statusIconConfig;
        }
        try {
            String jsonStr =
                    OrangeProxy.getInstance().getConfig("logistic_detail", "feeds_logistic_status_icon_config",
                            "{\"ACCEPT_doing_3x\":\"https://cdn-a.example/tfs/TB1eFXlFkOWBuNjSsppXXXPgpXa-78-78.png\"," +
                                    "\"ACCEPT_done_3x\":\"https://cdn-a.example/tfs/TB1VqoEE7yWBuNjy0FpXXassXXa-78-78" +
                                    ".png\",\"AGENT_SIGN_doing_3x\":\"https://cdn-a" +
                                    ".example/tfs/TB1DdD8EVGWBuNjy0FbXXb4sXXa-78-78.png\",\"AGENT_SIGN_done_3x\":\"https://cdn-a" +
                                    ".example/tfs/TB1CgARE79WBuNjSspeXXaz5VXa-78-78.png\",\"CC_HO_doing_3x\":\"https://cdn-a" +
                                    ".example/tfs/TB1J6UZE1SSBuNjy0FlXXbBpVXa-78-78.png\",\"CC_HO_done_3x\":\"https://cdn-a" +
                                    ".example/tfs/TB1xwatFf1TBuNjy0FjXXajyXXa-78-78.png\",\"CONSIGN_doing_3x\":\"https://cdn-a" +
                                    ".example/tfs/TB1ieQ0EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"CONSIGN_done_3x\":\"https://cdn-a.example/tfs/TB1ZwBWFb9YBuNjy0FgXXcxcXXa-78-78.png\",\"CREATE_doing_3x\":\"https://cdn-a.example/tfs/TB1jotWFb9YBuNjy0FgXXcxcXXa-78-78.png\",\"CREATE_done_3x\":\"https://cdn-a.example/tfs/TB1gdzlFntYBeNjy1XdXXXXyVXa-78-78.png\",\"DELIVERING_doing_3x\":\"https://cdn-a.example/tfs/TB1Lp.dE3mTBuNjy1XbXXaMrVXa-78-78.png\",\"DELIVERING_done_3x\":\"https://cdn-a.example/tfs/TB15UocE3mTBuNjy1XbXXaMrVXa-78-78.png\",\"FAILED_doing_3x\":\"https://cdn-a.example///tfs///TB1ZzpPb21TBuNjy0FjXXajyXXa-78-78.png\",\"FAILED_done_3x\":\"https://cdn-a.example/tfs/TB12tmyoDqWBKNjSZFxXXcpLpXa-78-78.jpg\",\"JK_BSC_doing_3x\":\"https://cdn-a.example/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_BSC_done_3x\":\"https://cdn-a.example/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_GFC_doing_3x\":\"https://cdn-a.example/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_GFC_done_3x\":\"https://cdn-a.example/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_GJGX_doing_3x\":\"https://cdn-a.example/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_GJGX_done_3x\":\"https://cdn-a.example/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_HWC_doing_3x\":\"https://cdn-a.example/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_HWC_done_3x\":\"https://cdn-a.example/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_HW_ACCEPT_doing_3x\":\"https://cdn-a.example/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_HW_ACCEPT_done_3x\":\"https://cdn-a.example/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"REJECT_doing_3x\":\"https://cdn-a.example///tfs///TB1ZzpPb21TBuNjy0FjXXajyXXa-78-78.png\",\"REJECT_done_3x\":\"https://cdn-a.example/tfs/TB12tmyoDqWBKNjSZFxXXcpLpXa-78-78.jpg\",\"SIGN_doing_3x\":\"https://cdn-a.example/tfs/TB19nJ1FhGYBuNjy0FnXXX5lpXa-78-78.png\",\"SIGN_done_3x\":\"https://cdn-a.example/tfs/TB1jE3UEYGYBuNjy0FoXXciBFXa-78-78.png\",\"TRANSPORT_doing_3x\":\"https://cdn-a.example/tfs/TB1NTZ3E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"TRANSPORT_done_3x\":\"https://cdn-a.example/tfs/TB1mXA4EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"WAREHOUSE_ACCEPT_doing_3x\":\"https://cdn-a.example/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WAREHOUSE_ACCEPT_done_3x\":\"https://cdn-a.example/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WAREHOUSE_CONFIRMED_doing_3x\":\"https://cdn-a.example/tfs/TB1XktlFh9YBuNjy0FfXXXIsVXa-78-78.png\",\"WAREHOUSE_CONFIRMED_done_3x\":\"https://cdn-a.example/tfs/TB1P0EME1OSBuNjy0FdXXbDnVXa-78-78.png\",\"WMS_PACKAGE_doing_3x\":\"https://cdn-a.example/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PACKAGE_done_3x\":\"https://cdn-a.example/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WMS_PICK_doing_3x\":\"https://cdn-a.example/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PICK_done_3x\":\"https://cdn-a.example/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WMS_PRINT_doing_3x\":\"https://cdn-a.example/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PRINT_done_3x\":\"https://cdn-a.example/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"common_doing_3x\":\"https://cdn-a.example/tfs/TB1gnjqFntYBeNjy1XdXXXXyVXa-78-78.png\",\"common_done_3x\":\"https://cdn-a.example/tfs/TB1blLqFntYBeNjy1XdXXXXyVXa-78-78.png\",\"empty_doing_3x\":\"https://cdn-b.example/tfs/TB1w0LSckyWBuNjy0FpXXassXXa-27-27.png\",\"empty_done_3x\":\"https://cdn-b.example/tfs/TB1w0LSckyWBuNjy0FpXXassXXa-27-27.png\"}");
            // Assigned only on success, so later calls return this object without fetching again.
            statusIconConfig = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusIconConfig;
    }

    /**
     * True only for FAILED or REJECT; null and every other value give false.
     */
    public static boolean isFailedStatus(String traceStatus) {
        if ("FAILED".equals(traceStatus)) {
            return true;
        }
        if ("REJECT".equals(traceStatus)) {
            return true;
        }

        return false;
    }
}
