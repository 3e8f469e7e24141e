/*
 * Picks the active entry from a JSON array of ThemeConfigItem and returns its content, or an empty
 * string. getNeedJson parses the array with fastjson, and pickActiveItem then walks it, testing
 * each constrained entry against the installed version code and the current time. The singleton
 * keeps the application context for the package lookup and one shared date format.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.base.CommonLibraryApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ThemeConfigParser {
	
	private static ThemeConfigParser instance;
    private Context mContext;
    /**
     * Times use the pattern yyyy-MM-dd HH:mm:ss and are read in the device's default time zone.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
    public static ThemeConfigParser getInstance() {
    	
    	if(instance == null) {
    		instance = new ThemeConfigParser();
    	}	
    	return instance;
    }

    private ThemeConfigParser() {
    	this.mContext = CommonLibraryApplication.instance();
    }
    
    public String getNeedJson(String jsonString) {
    	String result = "";    	
    	try{
    		List<ThemeConfigItem> list = analysisJsonToList(jsonString);
        	ThemeConfigItem item = pickActiveItem(list);
        	// A null list or no matching entry gives an empty string, as does any exception.
        	result = item != null ? item.content : "";  
    	}catch(Exception e){
    		
    	}
    	
    	return result;
    }

    private List<ThemeConfigItem> analysisJsonToList(String jsonString) {
    	
        List<ThemeConfigItem> list = null;
        try {
        	// Invalid JSON yields null, which pickActiveItem treats as having no items.
        	list = JSON.parseArray(jsonString, ThemeConfigItem.class);
        } catch (Exception e) {
        	
        }
        return list;
    }
    
    private boolean checkVersion(int minVersion, int maxVersion) {
    	// 用户没有设置最小最大版本支持，表示全量发布.
        if (minVersion <= 0) {
            // With no minimum, a positive maximum alone fails, so min 0 and max 5 is rejected.
            // When both are zero or below, every version is allowed.
            if (maxVersion > 0) return false;
            return true;
        }

        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),
                    16384);
            int versionCode = packageInfo.versionCode;
            // 用户没有设置MAX_VERSION，那么max_version就是version本身.
            if (maxVersion <= 0) {
                // With only a minimum set, the upper bound becomes the installed version, so only
                // the minimum matters: min 100 and max 0 on version 120 passes.
                maxVersion = versionCode;
            }

            // Both bounds are inclusive: min 100 and max 120 accept versions 100 through 120.
            if (versionCode > maxVersion) {
                return false;
            }
            // 小于最小支持的版本.
            if (versionCode < minVersion) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean checkTime(String startTimeStr, String endTimeStr) {
        boolean result = false;
        // No window at all means always active. A window with only one end set never matches,
        // because parsing the empty end throws or the null check rejects it.
        if(TextUtils.isEmpty(startTimeStr) && TextUtils.isEmpty(endTimeStr)){
            result = true;
        }else{
            try {
                if (startTimeStr == null || endTimeStr == null) return false;
                Date startTime = dateFormat.parse(startTimeStr);
                Date endTime = dateFormat.parse(endTimeStr);
                Date currTime = new Date(System.currentTimeMillis());
                // Both ends are exclusive, so exactly at the start or end time the entry is
                // inactive.
                result = (currTime.getTime() > startTime.getTime() && currTime.getTime() < endTime.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    
    private ThemeConfigItem pickActiveItem(List<ThemeConfigItem> list) {
        ThemeConfigItem result = null;
        if (list != null && (list.size() > 0)) {
        	ThemeConfigItem item;
            for (int i = 0;i < list.size(); i++) {
                item = list.get(i);
                // Entries without version or time constraints are fallbacks, and each one
                // overwrites result. The first matching constrained entry ends the scan. So [plain
                // A, active B, plain C] gives B, while [plain A, inactive B, plain C] gives C.
                if (item.minAppVersion != 0 || item.maxAppVersion != 0 || 
                		!TextUtils.isEmpty(item.startTime) ||!TextUtils.isEmpty(item.endTime)) {
	                if (checkVersion(item.minAppVersion, item.maxAppVersion) && checkTime(item.startTime, item.endTime)) {
	                	result = item;
	                	break;
	                }
                } else {
                	// 参数均为默认值的项作为候选结果
                	result = item;
                }
             }
        }
        return result;
    }

}
