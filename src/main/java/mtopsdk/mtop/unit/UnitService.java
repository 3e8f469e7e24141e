/*
 * Declares a service that loads API unit info for an app key, stores updated UnitInfo, and reads
 * or sets unit prefixes by unit info, API version and prefix. It also takes the ttid and user id.
 */
package mtopsdk.mtop.unit;

import android.content.Context;

import unnamed.UnitInfo;

public interface UnitService {
    /**
     * 获取ApiUnit
     */
    ApiUnit getApiUnit();

    void loadApiUnitInfo(Context context, String appKey);

    /**
     * sync unitInfo data
     */
    void updateAndStoreUnitInfo(UnitInfo unitInfo);

    /**
     * getUnitPrefix
     */
    String getUnitPrefix(String unitInfo, String apiVersion, String prefix);

    /**
     * setUnitPrefix
     */
    void setUnitPrefix(String unitInfo, String apiVersion, String prefix, String unitPrefix);

    /**
     * setTtid
     */
    void setTtid(String ttid);

    /**
     * setUserId
     */
    void setUserId(String userId);
}
