/*
 * A concrete tracking event whose instances come only from the static factories, which fill the
 * parameter map from a ParamTracker before any put. The three abstract put methods delegate to
 * putNonEmpty, putParam2 and putAll2. Each returns this for chaining and overwrites earlier values
 * of the same key.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.ju.track.TrackFacade;

import java.util.Map;
import com.milavan.wireless.downloader.config.TrackConfig;

/**
 * 初始化的时候,已经填充了所有的参数.
 */
public class TrackEventBuilder extends TrackEvent {

    private final static String TAG = "bde";

    @Override
    public TrackEvent putIfNotEmpty(String key, Object value) {
        return putNonEmpty(key, value);
    }

    @Override
    public TrackEvent putParam(String key, Object value) {
        return putParam2(key, value);
    }

    @Override
    public TrackEvent putAll(Map map) {
        return putAll2(map);
    }

    /**
     * Private so that every instance passes through initialize and has a non-null mParams.
     */
    private TrackEventBuilder() { }

    /**
     * Uses the tracker held by TrackFacade.ParamFacade as the parameter source.
     */
    public static TrackEventBuilder createWithDefaultConfig(Object key) {
        return create(TrackFacade.ParamFacade.getParamTracker(), String.valueOf(key));
    }

    /**
     * 创建一个TrackEventBuilder，并用tracker中key对应的参数初始化
     */
    public static TrackEventBuilder create(ParamTracker tracker, Object key) {
        TrackEventBuilder event = new TrackEventBuilder();
        event = initialize(tracker, event, key);
        return event;
    }

    public TrackEventBuilder putNonEmpty(String name, Object value) {

        if (mParams == null) return this;
        String sV = String.valueOf(value);
        // String.valueOf maps a null value to "null", which is not empty, so only an empty text
        // such as "" is rejected here; a stored "null" is later dropped by the read filters.
        if (TextUtils.isEmpty(sV)) {
            return this;
        }

        // Only Number instances qualify, so a pos of Integer 0 is stored as "1" when the config
        // flag is on, while the string "0" is stored unchanged.
        if (value instanceof Number && TrackConfig.isPosIncrementEnabled()) {
            /* pos从0开始计数，这里把pos和pager_pos全部+1，使之从1开始计数 */
            if ("pos".equals(name) || "pager_pos".equals(name)) {
                // longValue truncates fractions, e.g. 2.7 becomes 2 and is stored as "3".
                Long l = ((Number) value).longValue();
                mParams.put(name, String.valueOf(l + 1));
                return this;
            }
        }

        mParams.put(name, sV);
        return this;
    }

    public TrackEventBuilder putParam2(String key, Object value) {
        if (mParams == null) return this;
        // Unlike putNonEmpty, this stores empty strings and a null value's "null" text as given.
        String sV = String.valueOf(value);
        mParams.put(key, sV);
        return this;
    }

    public TrackEventBuilder putAll2(Map<String, String> params) {
        // Entries of params replace existing values under the same key; a null or empty map leaves
        // the event unchanged.
        if (params != null && params.size() > 0) {
            mParams.putAll(params);
        }
        return this;
    }
}
