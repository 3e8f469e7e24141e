/*
 * Turns a list of trace records into display items for the logistics timeline, newest first.
 * getLogisticDetailTransitData filters the input in place and substitutes a single placeholder
 * record when nothing remains. It then picks each item's icon through getNodeIconUrl, which reads
 * a status-to-URL JSON map loaded from remote config and cached in the static statusIcons field.
 * Keys in that map are a status name plus '_doing_3x' for the last input record or '_done_3x' for
 * the others. The 'common' keys serve as fallbacks, and 'empty' stands in for a missing status.
 */
package com.taobao.cainiao.logistic.ui.view.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.entity.LogisticDetailTransitData;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.support.OrangeConfigSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogisticDetailFeedsDataManager {
    /**
     * Suffixes appended to a status name to form icon keys: the last kept input record gets
     * _doing_3x, and every earlier one gets _done_3x.
     */
    public static final String SUFFIX_DOING = "_doing_3x";
    public static final String SUFFIX_DONE = "_done_3x";
    public static final String LOGISTIC_STATUS_COMMON = "common";
    /**
     * Fallback keys, used when the status-specific key is absent from the icon map.
     */
    public static final String LOGISTIC_STATUS_COMMON_DOING = "common_doing_3x";
    public static final String LOGISTIC_STATUS_COMMON_DONE = "common_done_3x";
    /**
     * Substituted for a null or empty status, so such records still resolve to 'empty_doing_3x' or
     * 'empty_done_3x'.
     */
    public static final String LOGISTIC_STATUS_EMPTY = "empty";
    /**
     * Cache of the parsed icon map. It stays null until a parse yields a map, so a failed parse is
     * retried on the next lookup.
     */
    private static JSONObject statusIcons;

    /**
     * The result is never null, but the argument must be non-null and mutable, because it is
     * edited in place.
     */
    @NonNull
    public static List<LogisticDetailTransitData> getLogisticDetailTransitData(List<TraceDetailDO> tempTrackDetailList) {
        //异常过滤
        int j = 0;
        // The index advances only when nothing was removed, since remove(j) shifts the next
        // element into slot j. This drops null records and records without desc.
        while (j < tempTrackDetailList.size()) {
            TraceDetailDO temple = tempTrackDetailList.get(j);
            if (temple == null || TextUtils.isEmpty(temple.desc)) {
                tempTrackDetailList.remove(j);
            } else {
                j++;
            }
        }
        //无数据过滤后显示异常文本
        if (tempTrackDetailList.size() <= 0) {
            TraceDetailDO traceErrorItem = new TraceDetailDO();
            traceErrorItem.desc = "对不起,暂无物流流转信息";
            tempTrackDetailList.add(traceErrorItem);
            MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_contentnone");

        }
        // Taken after filtering, so index itemCount - 1 is the last kept record.
        int itemCount = tempTrackDetailList.size();
        List<LogisticDetailTransitData> datas = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            LogisticDetailTransitData temp = new LogisticDetailTransitData();
            if (tempTrackDetailList.get(i) == null || TextUtils.isEmpty(tempTrackDetailList.get(i).desc)) {
                continue;
            }
            temp.data = tempTrackDetailList.get(i);
            temp.traceDetailDO = temp.data;
            // Records with no status, or a FAILED or REJECT status, get
            // feedsIconDontNeedBackground set; the placeholder record falls here because its
            // status is empty.
            if (TextUtils.isEmpty(temp.data.status) || isExceptionNode(temp.data.status)) {
                temp.feedsIconDontNeedBackground = true;
            }

            // Example: with three kept records, index 2 asks for its status plus '_doing_3x',
            // while indexes 0 and 1 ask for '_done_3x'. After the reverse below, index 2 becomes
            // the first item.
            String url = getNodeIconUrl(temp.data.status, i == itemCount - 1);
            // statusIcon keeps its default when no key matches or the map could not be loaded.
            if (!TextUtils.isEmpty(url)) {
                temp.statusIcon = url;
            }

            datas.add(temp);
        }
        // Reversal makes the record that was last in the input the first item of the result.
        Collections.reverse(datas);

        return datas;
    }

    private static String getNodeIconUrl(String statusName, boolean isCurrent) {
        JSONObject statusIcons = getFeedsNodeStatusIcons();

        if (statusIcons == null) {
            return null;
        }

        // Example: a null status with isCurrent true becomes 'empty_doing_3x'. A status of 'SIGN'
        // with isCurrent false looks up 'SIGN_done_3x' and, if that key is missing,
        // 'common_done_3x'.
        if (TextUtils.isEmpty(statusName)) {
            statusName = LOGISTIC_STATUS_EMPTY;
        }

        if (isCurrent) {
            statusName = statusName + SUFFIX_DOING;

            if (statusIcons.containsKey(statusName)){
                return statusIcons.getString(statusName);
            }

            if (statusIcons.containsKey(LOGISTIC_STATUS_COMMON_DOING)) {
                return statusIcons.getString(LOGISTIC_STATUS_COMMON_DOING);
            }
        } else {
            statusName = statusName + SUFFIX_DONE;

            if (statusIcons.containsKey(statusName)){
                return statusIcons.getString(statusName);
            }

            if (statusIcons.containsKey(LOGISTIC_STATUS_COMMON_DONE)) {
                return statusIcons.getString(LOGISTIC_STATUS_COMMON_DONE);
            }
        }

        // Null when neither key exists; the caller then leaves statusIcon unset.
        return null;
    }

    private static JSONObject getFeedsNodeStatusIcons() {
        // Once the map is cached, later calls skip the config read entirely, so config changes
        // made after the first successful parse are not picked up.
        if (statusIcons != null) {
            return statusIcons;
        }

        try {
            // The third argument is the default JSON passed to getConfig, and its keys follow the
            // status-plus-suffix scheme. A parse exception is caught and printed, leaving
            // statusIcons null.
            statusIcons = JSON.parseObject(OrangeConfigSupport.getInstance().getConfig("logistic_detail", "feeds_logistic_status_icon_config",
                    "{\"ACCEPT_doing_3x\":\"https://gw.alicdn.com/tfs/TB1eFXlFkOWBuNjSsppXXXPgpXa-78-78.png\",\"ACCEPT_done_3x\":\"https://gw.alicdn.com/tfs/TB1VqoEE7yWBuNjy0FpXXassXXa-78-78.png\",\"AGENT_SIGN_doing_3x\":\"https://gw.alicdn.com/tfs/TB1DdD8EVGWBuNjy0FbXXb4sXXa-78-78.png\",\"AGENT_SIGN_done_3x\":\"https://gw.alicdn.com/tfs/TB1CgARE79WBuNjSspeXXaz5VXa-78-78.png\",\"CC_HO_doing_3x\":\"https://gw.alicdn.com/tfs/TB1J6UZE1SSBuNjy0FlXXbBpVXa-78-78.png\",\"CC_HO_done_3x\":\"https://gw.alicdn.com/tfs/TB1xwatFf1TBuNjy0FjXXajyXXa-78-78.png\",\"CONSIGN_doing_3x\":\"https://gw.alicdn.com/tfs/TB1ieQ0EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"CONSIGN_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZwBWFb9YBuNjy0FgXXcxcXXa-78-78.png\",\"CREATE_doing_3x\":\"https://gw.alicdn.com/tfs/TB1jotWFb9YBuNjy0FgXXcxcXXa-78-78.png\",\"CREATE_done_3x\":\"https://gw.alicdn.com/tfs/TB1gdzlFntYBeNjy1XdXXXXyVXa-78-78.png\",\"DELIVERING_doing_3x\":\"https://gw.alicdn.com/tfs/TB1Lp.dE3mTBuNjy1XbXXaMrVXa-78-78.png\",\"DELIVERING_done_3x\":\"https://gw.alicdn.com/tfs/TB15UocE3mTBuNjy1XbXXaMrVXa-78-78.png\",\"FAILED_doing_3x\":\"https://gw.alicdn.com///tfs///TB1ZzpPb21TBuNjy0FjXXajyXXa-78-78.png\",\"FAILED_done_3x\":\"https://gw.alicdn.com/tfs/TB12tmyoDqWBKNjSZFxXXcpLpXa-78-78.jpg\",\"JK_BSC_doing_3x\":\"https://gw.alicdn.com/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_BSC_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_GFC_doing_3x\":\"https://gw.alicdn.com/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_GFC_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_GJGX_doing_3x\":\"https://gw.alicdn.com/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_GJGX_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_HWC_doing_3x\":\"https://gw.alicdn.com/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_HWC_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"JK_HW_ACCEPT_doing_3x\":\"https://gw.alicdn.com/tfs/TB18M.1E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"JK_HW_ACCEPT_done_3x\":\"https://gw.alicdn.com/tfs/TB1ZyI1EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"REJECT_doing_3x\":\"https://gw.alicdn.com///tfs///TB1ZzpPb21TBuNjy0FjXXajyXXa-78-78.png\",\"REJECT_done_3x\":\"https://gw.alicdn.com/tfs/TB12tmyoDqWBKNjSZFxXXcpLpXa-78-78.jpg\",\"SIGN_doing_3x\":\"https://gw.alicdn.com/tfs/TB19nJ1FhGYBuNjy0FnXXX5lpXa-78-78.png\",\"SIGN_done_3x\":\"https://gw.alicdn.com/tfs/TB1jE3UEYGYBuNjy0FoXXciBFXa-78-78.png\",\"TRANSPORT_doing_3x\":\"https://gw.alicdn.com/tfs/TB1NTZ3E1SSBuNjy0FlXXbBpVXa-78-78.png\",\"TRANSPORT_done_3x\":\"https://gw.alicdn.com/tfs/TB1mXA4EVOWBuNjy0FiXXXFxVXa-78-78.png\",\"WAREHOUSE_ACCEPT_doing_3x\":\"https://gw.alicdn.com/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WAREHOUSE_ACCEPT_done_3x\":\"https://gw.alicdn.com/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WAREHOUSE_CONFIRMED_doing_3x\":\"https://gw.alicdn.com/tfs/TB1XktlFh9YBuNjy0FfXXXIsVXa-78-78.png\",\"WAREHOUSE_CONFIRMED_done_3x\":\"https://gw.alicdn.com/tfs/TB1P0EME1OSBuNjy0FdXXbDnVXa-78-78.png\",\"WMS_PACKAGE_doing_3x\":\"https://gw.alicdn.com/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PACKAGE_done_3x\":\"https://gw.alicdn.com/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WMS_PICK_doing_3x\":\"https://gw.alicdn.com/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PICK_done_3x\":\"https://gw.alicdn.com/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"WMS_PRINT_doing_3x\":\"https://gw.alicdn.com/tfs/TB1XzU4EVOWBuNjy0FiXXXFxVXa-78-81.png\",\"WMS_PRINT_done_3x\":\"https://gw.alicdn.com/tfs/TB19axAFmBYBeNjy0FeXXbnmFXa-78-81.png\",\"common_doing_3x\":\"https://gw.alicdn.com/tfs/TB1gnjqFntYBeNjy1XdXXXXyVXa-78-78.png\",\"common_done_3x\":\"https://gw.alicdn.com/tfs/TB1blLqFntYBeNjy1XdXXXXyVXa-78-78.png\",\"empty_doing_3x\":\"https://img.alicdn.com/tfs/TB1w0LSckyWBuNjy0FpXXassXXa-27-27.png\",\"empty_done_3x\":\"https://img.alicdn.com/tfs/TB1w0LSckyWBuNjy0FpXXassXXa-27-27.png\"}"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusIcons;
    }

    /**
     * Only the exact, case-sensitive strings FAILED and REJECT count; a null status returns false.
     */
    public static boolean isExceptionNode(String status) {
        return "FAILED".equals(status)
                || "REJECT".equals(status);
    }
}
