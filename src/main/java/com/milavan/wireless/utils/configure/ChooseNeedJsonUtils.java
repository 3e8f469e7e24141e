/*
 * Picks one configuration variant out of a JSON array of DifferentConfigureJsonItem entries and
 * returns its content string. getNeedJson parses the array, then traversalList returns the first
 * entry whose version range and time window both match, falling back to an entry with no
 * conditions. checkVersion compares against the installed versionCode and checkTime against the
 * device clock.
 */
package com.milavan.wireless.utils.configure;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 处理有差异的配置项
 *
 */

public class ChooseNeedJsonUtils {

    private static final int DEFAULT_WEIGHT = 1;//默认权重
    private static final int TIME_WEIGHT = 10;//时间权重
    private static final int APP_VERSION_WEIGHT = 100;//appVersion权重

    private static ChooseNeedJsonUtils mInstance;
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static ChooseNeedJsonUtils getInstance() {
        if(mInstance == null) {
            mInstance = new ChooseNeedJsonUtils();
        }
        return mInstance;
    }

    private ChooseNeedJsonUtils() {

    }

    /**
     * Any parse or selection failure, or no usable item, yields an empty string; a chosen item's
     * content is returned as stored.
     */
    public String getNeedJson(String wholeJson) {
        String needJson = "";
        try{
            List<DifferentConfigureJsonItem> jsonItemList = analysisJsonToList(wholeJson);
            DifferentConfigureJsonItem item = traversalList(jsonItemList);
            if(item != null) {
                needJson = item.content;
            }
        }catch (Exception e) {

        }
        return needJson;
    }

    /**
     * 配置解析
     */
    private List<DifferentConfigureJsonItem> analysisJsonToList(String whole) {
        // Malformed JSON leaves null, which traversalList treats like an empty list.
        List<DifferentConfigureJsonItem> lists = null;
        try {
            lists = JSON.parseArray(whole, DifferentConfigureJsonItem.class);
        } catch (Exception ex) {

        }

        return lists;
    }

    /**
     * 遍历配置
     */
    private DifferentConfigureJsonItem traversalList(List<DifferentConfigureJsonItem> itemList) {
        DifferentConfigureJsonItem needItem = null; //默认取未配置这些字段的项
        if(itemList == null || itemList.size() <= 0) {
            return needItem;
        }
        for(int i = 0;i< itemList.size();i++) {
            DifferentConfigureJsonItem item = itemList.get(i);
            // An entry with no conditions becomes the fallback and the loop goes on, the last such
            // entry winning; a matching conditioned entry returns at once. E.g. [plain A,
            // non-matching B, plain C] gives C, while [plain A, matching B, plain C] gives B.
            if(item.minAppVersion == 0
                    && item.maxAppVersion == 0
                    && TextUtils.isEmpty(item.startTime)
                    && TextUtils.isEmpty(item.endTime)) {
                needItem = item;
                continue;
            }
            if(checkVersion(item.minAppVersion, item.maxAppVersion)
                    && checkTime(item.startTime, item.endTime)) {
                return item;
            }
        }
        return needItem;
    }

    /**
     * 校验时间
     */
    private boolean checkTime(String startTime, String endTime) {
        // Both blank means no time limit. With only one bound set the check fails, as a null bound
        // returns false and an empty one fails to parse. Bounds are exclusive and read in the
        // default time zone.
        if(TextUtils.isEmpty(startTime)
                && TextUtils.isEmpty(endTime)) {
            return true;
        } else {
            try {
                if(startTime == null || endTime == null) {
                    return false;
                }
                Date startDate = df.parse(startTime);
                Date endDate = df.parse(endTime);
                Date currentDate = new Date(System.currentTimeMillis());
                if(currentDate.getTime() > startDate.getTime() && currentDate.getTime()< endDate.getTime()) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 校验APP版本
     */
    private boolean checkVersion(int minVersion, int maxVersion) {
        if(minVersion <= 0) { //未配置minAppVersion时，只有同样未配置maxAppVersion才通过
            return maxVersion <= 0;
        }
        PackageManager manager = MilavanApplication.getInstance().getPackageManager();
        try{
            int versionCode = manager.getPackageInfo(MilavanApplication.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
            // A missing maximum means no upper bound: min 100, max 0, versionCode 120 passes,
            // while min 100, max 110, versionCode 120 fails.
            int lastMaxVersion = versionCode;
            if(maxVersion > 0) {
                lastMaxVersion = maxVersion;
            }
            return lastMaxVersion >= versionCode && minVersion <= versionCode;
        } catch(PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
