/*
 * Chooses a configuration string for a key from a bucketed protocol fetched through
 * OrangeConfigManager. getConfig loads the raw JSON, parses it into LynxProtocolEntity and hands
 * it to resolveConfig. resolveConfig walks the buckets in order and returns the config of the
 * first bucket that is inside its time window and passes the registered filters. Filters are
 * registered per integer group with registerFilter before lookups; each filter is given the
 * current bucket, then asked whether it takes part and whether it matches.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.lynx.entity.LynxBucketsEntity;
import com.milavan.wireless.lynx.entity.LynxProtocolEntity;
import com.milavan.wireless.lynx.filter.LynxFilterType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class LynxConfigManager {

	private static final String TAG=LynxConfigManager.class.getSimpleName();

	private static volatile LynxConfigManager instance;

	/**
	 * Keyed by group number; resolveConfig reads the groups with get(i) for i from 0 up to size
	 * minus 1.
	 */
	private Map<Integer,Map<LynxFilterType,LynxFilter>> filtersByGroup=new TreeMap<Integer,Map<LynxFilterType,LynxFilter>>();

	private LynxConfigManager(){

	}

	public static LynxConfigManager getInstance(){

		if(instance == null){
			// Double-checked locking on the volatile field, so only the first callers contend for
			// the lock.
			synchronized (TAG){
				if(instance == null){
					instance = new LynxConfigManager();
				}
			}
		}

		return instance;
	}

	public void registerFilter(int group,LynxFilterType filterType){

		// Creates the group's map on first use; registering the same type again in a group
		// replaces the earlier filter instance.
		Map<LynxFilterType,LynxFilter> filters = filtersByGroup.get(group);
		if(filters == null){
			filters = new java.util.HashMap<LynxFilterType, LynxFilter>();
			filtersByGroup.put(group, filters);
		}
		LynxFilter filter = null;
		// A filter type with no case here leaves filter null, and nothing is stored for it.
		switch(filterType){
		case CITY:
			filter = new CityFilter();
			break;
		case WHITE_LIST:
			filter = new WhiteListFilter();
			break;
		case USERID_INDEX:
			filter = new UserIndexFilter();
			break;
		case APP_VERSION:
			filter = new AppVersionFilter();
			break;
		}

		if(filter != null){
			filters.put(filterType,filter);
		}
	}

	public String getConfig(String key,String secondKey,String defaultConfig){
		String xConfig = loadRawConfig(key,secondKey,defaultConfig);
		// An empty raw config returns defaultConfig unchanged. Otherwise the result of
		// resolveConfig replaces it, and that result is null when parsing fails or there are no
		// buckets.
		if (!TextUtils.isEmpty(xConfig)) {
			// 解析
			LynxProtocolEntity xProtocol = null;
			try {
				xProtocol = JSON.parseObject(xConfig,LynxProtocolEntity.class);
			} catch (Exception e) {
				LogProxy.e(TAG, "parase protocal content error", e);
			}

			defaultConfig = resolveConfig(xProtocol);
		}
		return defaultConfig;
	}

	/**
	 * synchronized because each filter keeps the current bucket as shared state between setBucket
	 * and the match checks.
	 */
	private synchronized String resolveConfig(LynxProtocolEntity protocol  ){
		if(protocol == null || protocol.buckets == null || protocol.buckets.size() == 0){
			return null;
		}

		for(LynxBucketsEntity bucket:protocol.buckets){

			if(bucket == null){
				continue;
			}

			// A bucket outside its window ends the whole loop rather than skipping one bucket, so
			// later buckets are not tried and the protocol's default config is returned.
			if(!checkTime(bucket.startTime, bucket.endTime)){
				break;
			}
			// With no groups registered, no bucket is chosen and the default config is returned.
			if(filtersByGroup.size() > 0){
				for (int i=0;i<filtersByGroup.size();i++) {
					Map<LynxFilterType, LynxFilter> filters=filtersByGroup.get(i);
					// A group takes part when any of its filters is not NO_MATCH for this bucket;
					// every filter in such a group must then match for the bucket's config to win.
					boolean isFilter=false;
					Iterator<Map.Entry<LynxFilterType, LynxFilter>> iterator = filters.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<LynxFilterType, LynxFilter> entry = iterator.next();
						entry.getValue().setBucket(bucket);
						if(LynxFilter.NO_MATCH == entry.getValue().getMatchState()){
							continue;
						}
						isFilter=true;
					}
					if(isFilter){
						boolean match=true;
						iterator = filters.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<LynxFilterType, LynxFilter> entry = iterator.next();
							if(!entry.getValue().isMatched()){
								match=false;
								break;
							}
						}
						if(match){
							return bucket.config;
						}
					} else{
						// A group with no participating filter selects the bucket only when it is
						// the last group; for example, with groups 0 and 1 both inactive, the
						// bucket is chosen when i reaches 1.
						if(i==filtersByGroup.size()-1){
							return bucket.config;
						}
					}
				}

			}
		}

		return protocol.defaultConfig;
	}

	private boolean checkTime(String startTime,String endTime){
		boolean valid=true;
		// Time is checked only when at least one bound is set. If only one is set, parsing the
		// other fails and the bucket counts as invalid. Both ends of the window are exclusive.
		if(!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)){
			SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			try {
				Date startDate=dateformat.parse(startTime);
				Date endDate=dateformat.parse(endTime);
				Date nowDate=new Date(System.currentTimeMillis());
				if (nowDate.getTime() > startDate.getTime() && nowDate.getTime()<endDate.getTime()) {
					valid=true;
				} else{
					valid=false;
				}
			} catch (ParseException | NullPointerException e) {
				e.printStackTrace();
				valid=false;
			}
		}
		return valid;

	}

	private String loadRawConfig( String key, String secondKey, String defaultdValue ){
		return OrangeConfigManager.getInstance().getConfig(key, secondKey, defaultdValue);
	}
}
