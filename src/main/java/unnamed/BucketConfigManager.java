/*
 * Picks a configuration string for the current user from a remote bucket protocol. getConfig
 * fetches the raw value through OrangeConfigManager and parses it with fastjson into a list of
 * buckets. selectConfig then runs each bucket through the filter groups registered with addFilter.
 * Every FilterRule is pointed at the bucket under test and reads the shared PropertyHolder values,
 * so filters and properties must be set up before getConfig is called. Buckets are tried in order
 * and the first one whose filters match supplies its config. Running out of buckets, or reaching a
 * bucket outside its time window, gives the protocol's default config.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.lynx.entity.LynxBucketsEntity;
import com.milavan.wireless.lynx.entity.LynxProtocolEntity;
import com.milavan.wireless.lynx.filter.LynxFilterType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 桶配置获取类
 */
public class BucketConfigManager {
    // 过滤规则组，key代表部分组id，每个组内规则为逻辑and，组间规则为逻辑or
    private Map<Integer, Map<LynxFilterType, FilterRule>> filterGroups;

    private static volatile BucketConfigManager instance = null;


    private BucketConfigManager() {
        // The TreeMap keeps groups ordered by id, but selectConfig reads them with get(0) through
        // get(size-1), so group ids are expected to run from 0 without gaps.
        filterGroups = new TreeMap<>();
    }

    private static final String TAG = BucketConfigManager.class.getSimpleName();

    public static BucketConfigManager getInstance() {
        if (instance == null) {
            // Double-checked locking on the TAG string; the volatile field keeps other threads
            // from seeing a partly built instance.
            synchronized (TAG) {
                if (instance == null) {
                    instance = new BucketConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个过滤规则，
     *
     * @param type 过滤规则类型
     */
    public void addFilter(int groupId, LynxFilterType type) {
        // The group's map is created on first use; adding the same type to a group again replaces
        // the earlier filter, because the map is keyed by type.
        Map<LynxFilterType, FilterRule> filters = filterGroups.get(groupId);
        if (filters == null) {
            filters = new HashMap<>();
            filterGroups.put(groupId, filters);
        }
        switch (type) {
            case WHITE_LIST:
                filters.put(type, new WhiteListFilter());
                break;
            case CITY:
                filters.put(type, new CityFilter());
                break;
            case APP_VERSION:
                filters.put(type, new AppVersionFilter());
                break;
            case USERID_INDEX:
                filters.put(type, new UserIdFilter());
                break;
            default:
                break;
        }
    }


    public String getConfig(String group, String key, String defaultConfig) {
        String val = fetchConfig(group, key, "");
        if (!TextUtils.isEmpty(val)) {
            LynxProtocolEntity protocolEntity = null;
            try {
                protocolEntity = JSON.parseObject(val, LynxProtocolEntity.class);
            } catch (Exception ex) {
                AppLogger.error(TAG, "parase protocal content error", ex);
            }
            // Once a non-empty value exists, the caller's default is replaced by the selection,
            // which is null when parsing failed or the protocol has no buckets.
            defaultConfig = selectConfig(protocolEntity);
        }
        return defaultConfig;
    }

    /**
     * @param protocolEntity lynx协议
     * @return 桶配置桶对应的配置，遍历过程中，有任何过滤条件无法满足的情况，降级到默认配置
     */
    private synchronized String selectConfig(LynxProtocolEntity protocolEntity) {
        // Synchronized because every shared filter is re-pointed at each bucket in turn, so two
        // selections running at once would mix buckets.
        if (protocolEntity == null || protocolEntity.buckets == null || protocolEntity.buckets.size() == 0) {
            return null;
        }
        //遍历每一个桶
        for (LynxBucketsEntity bucket : protocolEntity.buckets) {
            if (bucket == null) {
                continue;
            }
            // A bucket outside its window ends the whole walk, so later buckets are never tried
            // and the default config is returned.
            if (!checkTime(bucket.startTime, bucket.endTime)) {
                break;
            }
            // With no registered groups this block is skipped for every bucket, so only the
            // default config can come back.
            if (filterGroups.size() > 0) {
                //遍历每一个过滤组，检查是否命中
                for (int i = 0; i < filterGroups.size(); i++) {
                    // hasUnknown becomes true when at least one filter in the group has a state
                    // other than FILTER_UNKNOWN, meaning the group has something that can be
                    // decided.
                    boolean hasUnknown = false;
                    boolean matchResult = true;
                    Map<LynxFilterType, FilterRule> filters = filterGroups.get(i);
                    //给每个filter设置当前桶，如果当前filter无法进行判定（因为配置和当前属性中缺少一个或者两个都缺失时，被判定为无效filter），降级
                    for (Map.Entry<LynxFilterType, FilterRule> filterEntry : filters.entrySet()) {
                        filterEntry.getValue().setBucket(bucket);
                        if (FilterRule.FILTER_UNKNOWN != filterEntry.getValue().getMatchState()) {
                            hasUnknown = true;
                        }
                    }
                    //如果存在可判定的filter,走匹配流程，需要进行具体filter的规则校验
                    if (hasUnknown) {
                        if (!allFilterMatches(filters)) {
                            //不匹配的情况下直接跳过这一组
                            matchResult = false;
                        }
                        //校验正确，直接返回
                        if (matchResult) {
                            return bucket.config;
                        }
                    }
                    //如果当前流程走到最后一组且未校验失败，直接返回对应桶配置
                    if (i == filterGroups.size() - 1 && matchResult) {
                        // The last group also accepts the bucket when all of its filters were
                        // FILTER_UNKNOWN. Example: group 0 holds a CITY filter and the bucket
                        // lists no cities, so that group is passed over; group 1 holds APP_VERSION
                        // with ["2.1"] and the current version is "2.1", so the config is returned
                        // at 254. If group 1 failed instead, the next bucket is tried.
                        return bucket.config;
                    }
                }
            }
        }
        return protocolEntity.defaultConfig;
    }

    /**
     * 校验一组过滤规则是否全部满足
     */
    private boolean allFilterMatches(Map<LynxFilterType, FilterRule> filters) {
        boolean result = true;
        for (Map.Entry<LynxFilterType, FilterRule> filterEntry : filters.entrySet()) {
            if (!filterEntry.getValue().matches()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Both bounds empty means there is no window, and exactly one empty rejects the bucket.
     * Otherwise both are parsed with the default locale, and now must lie strictly between them,
     * so a time equal to either bound fails, as does a parse error.
     */
    private boolean checkTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return true;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {

            Date startDate = sdf1.parse(startTime);
            Date endDate = sdf1.parse(endTime);
            Date curDate = new Date(System.currentTimeMillis());
            if (curDate.getTime() > startDate.getTime() && curDate.getTime() < endDate.getTime()) {
                return true;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 获取配置
     */
    private String fetchConfig(String group, String key, String defaultConfig) {
        return OrangeConfigManager.getInstance().getConfig(group, key, defaultConfig);
    }

}
