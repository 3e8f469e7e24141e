/*
 * Decides whether the running app's version name satisfies a JSON rule and answers TRUE, FALSE or
 * the unhandled result. An exact "version" key wins over everything else. Otherwise "minVersion"
 * and "maxVersion" form an inclusive range, and either bound may be left out. When neither bound
 * is given, or anything throws, the filter reports that it did not handle the rule. Each check
 * reads the version name again through AppUtils and compares it with VersionCompare.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.candidate.VersionCompare;

public class AppVersionFilter extends BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    private static final String MAX_VERSION = "maxVersion";
    private static final String MIN_VERSION = "minVersion";
    private static final String PARAM_VERSION = "version";
    /**
     * One comparator serves every call of filter; each comparison passes the app version first and
     * the configured bound second.
     */
    private final VersionCompare versionCompare = new VersionCompare();

    @Override
    public BaseOrangeFilter.RESULT_TYPE filter(JSONObject jSONObject) {
        BaseOrangeFilter.RESULT_TYPE result_type;
        IpChange ipChange = $ipChange;
        // When the static $ipChange hook is set, the whole call goes to it under a hash key and
        // the body below is skipped.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BaseOrangeFilter.RESULT_TYPE) ipChange.ipc$dispatch("884dd72f", new Object[]{this, jSONObject});
        } else {
            try {
                // fastjson getString gives null for a missing key, and TextUtils.isEmpty treats
                // null and "" alike, so an empty "version" falls through to the range check.
                String string = jSONObject.getString("version");
                boolean z = false;
                // An exact version takes precedence over the min/max range
                if (!TextUtils.isEmpty(string)) {
                    VersionCompare versionCompare2 = this.versionCompare;
                    String appVerName = AppUtils.getAppVerName(MilavanApplication.getInstance());
                    if (versionCompare2.equals(appVerName, string)) {
                        z = true;
                    }
                    return resultOf(z);
                }
                String string2 = jSONObject.getString("minVersion");
                String string3 = jSONObject.getString("maxVersion");
                String appVerName2 = AppUtils.getAppVerName(MilavanApplication.getInstance());
                MilavanLog.i("BaseOrangeFilter", "当前版本号为：" + appVerName2);
                // Only maxVersion is set, so the filter passes when the app version is at most the
                // max, inclusive.
                if (TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string3)) {
                    VersionCompare versionCompare3 = this.versionCompare;
                    if (versionCompare3.lessEquals(appVerName2, string3)) {
                        z = true;
                    }
                    return resultOf(z);
                } else if (TextUtils.isEmpty(string2) || !TextUtils.isEmpty(string3)) {
                    if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string3)) {
                        VersionCompare versionCompare4 = this.versionCompare;
                        if (versionCompare4.greaterEquals(appVerName2, string2)) {
                            VersionCompare versionCompare5 = this.versionCompare;
                            if (versionCompare5.lessEquals(appVerName2, string3)) {
                                z = true;
                            }
                        }
                        return resultOf(z);
                    }
                    // Neither bound is set, so the rule has nothing for this filter to decide.
                    result_type = unhandledResult();
                } else {
                    // Only minVersion is set: with min "2.0", app "2.1" gives TRUE and app "1.9"
                    // gives FALSE.
                    VersionCompare versionCompare6 = this.versionCompare;
                    if (versionCompare6.greaterEquals(appVerName2, string2)) {
                        z = true;
                    }
                    return resultOf(z);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.w("BaseOrangeFilter", e.getMessage());
                result_type = unhandledResult();
            }
        }
        return result_type;
    }

    /**
     * Always throws, naming the requested method and its hash code; no method name is handled.
     */
    public static Object ipc$super(AppVersionFilter instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/a"));
    }
}
