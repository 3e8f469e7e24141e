/*
 * Holds one catalog of logistics companies parsed from a JSON document, plus the user's favorites.
 * Subclasses supply the asset file, the storage keys, the catalog type and how favorite changes
 * spread. Construction loads the catalog from SharedPreferences, or from a compressed asset when
 * nothing is cached, and updateData later swaps in a newer server copy. Each load fills the
 * company table first, then builds the hot list and the alphabetical groups as lookups into it, so
 * all three share the same entry objects. Favorites are a separate JSON array in storage and are
 * checked against the current table each time they are read.
 */
package com.milavan.wireless.utils.expresscompany;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.utils.DeflaterUtils;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpressCompany {

    /**
     * When this static hook holds an IpChange, every method below passes its signature string and
     * arguments to ipc$dispatch and returns that result instead of running its own body; while the
     * hook is null the instanceof checks fail and the normal code runs.
     */
    public volatile static transient /* synthetic */ IpChange $ipChange;

    /**
     * Company table keyed by the keys of the JSON "company" object; the hot list and the
     * alphabetical groups hold references to its values.
     */
    private HashMap<String, LogisticCompanyInfoData> mCpMap = null;
    private List<LogisticCompanyInfoData> mHotCpList = null;
    private HashMap<String, List<LogisticCompanyInfoData>> mAlphaCpMap = null;
    /**
     * Compared by updateData; becomes null if a loaded document has no "version" key.
     */
    private String versionCode = "";

    public abstract String getAssetsFileName();

    public abstract String getSharedPreKey();

    public abstract String getSharedPreKeyForFavor();

    public abstract String getCpType();

    public abstract void syncFavorOrNot(LogisticCompanyInfoData logisticCompanyInfoData, boolean z);

    /**
     * Calls the subclass's getSharedPreKey and getAssetsFileName while the subclass is still being
     * constructed, so those overrides must not depend on instance fields; the shown ones return
     * constants.
     */
    public ExpressCompany() {
        String jsonStr = loadStorage(MilavanApplication.getInstance(), "", getSharedPreKey());
        if (StringUtil.isNotBlank(jsonStr)) {
            initWithDataString(jsonStr);
        } else {
            initWithDataString(DeflaterUtils.readZipJsonFile(getAssetsFileName(), MilavanApplication.getInstance()));
        }
    }

    /**
     * Accepts a document only if it parses, its cpType equals this catalog's type, and its version
     * is non-blank and differs from the loaded one; only equality is tested, so with "5" loaded,
     * "5" is rejected while both "6" and "4" are accepted. The raw string is cached before
     * parsing, so the next construction starts from it.
     */
    public boolean updateData(String jsonStr) {

        if(($ipChange instanceof IpChange)){
            return (Boolean)$ipChange.ipc$dispatch("updateData.(Ljava/lang/String;)Z",new Object[]{this,jsonStr});
        }

        if (StringUtil.isBlank(jsonStr)) {
            return false;
        }

        JSONObject jsonObj = JSONObject.parseObject(jsonStr);
        if (null == jsonObj) {
            return false;
        }

        String cpType = jsonObj.getString("cpType");
        if (!getCpType().equals(cpType)) {
            return false;
        }

        String version = jsonObj.getString("version");
        if (StringUtil.isBlank(version) || version.equals(versionCode)) {
            return false;
        }

        saveNetCpString(jsonStr);
        initWithDataString(jsonStr);

        return true;
    }

    private void saveNetCpString(String dataString) {
        if(($ipChange instanceof IpChange)){
            $ipChange.ipc$dispatch("saveNetCpString.(Ljava/lang/String;)V",new Object[]{this,dataString});
            return;
        }

        saveStorage(MilavanApplication.getInstance(), "", getSharedPreKey(), dataString);
    }

    /**
     * Resets all state before parsing, so a document that fails to parse leaves an empty catalog
     * with a blank version rather than the previous one.
     */
    private void initWithDataString(String dataString) {
        if(($ipChange instanceof IpChange)){
            $ipChange.ipc$dispatch("initWithDataString.(Ljava/lang/String;)V",new Object[]{this,dataString});
            return;
        }

        // 清空
        versionCode = "";

        // The collections are cleared in place, so maps or lists a caller got earlier from the
        // getters become empty; if the new document lacks a section, the cleared collection stays
        // in its field.
        if (null != mCpMap) {
            mCpMap.clear();
        }

        if (null != mHotCpList) {
            mHotCpList.clear();
        }

        if (null != mAlphaCpMap) {
            mAlphaCpMap.clear();
        }
        
        try {
            JSONObject jsonObj = JSONObject.parseObject(dataString);

            if (null == jsonObj) {
                return;
            }

            // version
            versionCode = jsonObj.getString("version");

            // company
            if (jsonObj.containsKey("company")) {
                // The table must be parsed before "hot" and "alpha", because both resolve codes
                // through mCpMap and yield null while it is empty.
                JSONObject jsonObjCp = jsonObj.getJSONObject("company");
                mCpMap = parseCpMap(jsonObjCp);
            }

            // hot
            if (jsonObj.containsKey("hot")) {
                JSONArray jsonObjHot = jsonObj.getJSONArray("hot");
                mHotCpList = assemblingCpList(jsonObjHot);
            }

            // alpha
            if (jsonObj.containsKey("alpha")) {
                JSONObject jsonObjApha = jsonObj.getJSONObject("alpha");
                mAlphaCpMap = parseAlphaCps(jsonObjApha);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Turns each key's array of codes into a list of table entries and drops keys whose lists
     * resolve to nothing; a value that is not a JSON array throws ClassCastException, which ends
     * the loop and returns the groups built so far.
     */
    private HashMap<String, List<LogisticCompanyInfoData>> parseAlphaCps(JSONObject jsonObjApha) {
        if(($ipChange instanceof IpChange)){
            return (HashMap<String, List<LogisticCompanyInfoData>>)$ipChange.ipc$dispatch("parseAlphaCps.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/HashMap;",new Object[]{this,jsonObjApha});
        }

        if (null == jsonObjApha || null == mCpMap || 0 == mCpMap.size()) {
            return null;
        }

        HashMap<String, List<LogisticCompanyInfoData>> alphaCps = new HashMap<>();

        try {
            for (Map.Entry<String, Object> entry: jsonObjApha.entrySet()) {
                String key = entry.getKey();
                JSONArray jArray = (JSONArray) entry.getValue();
                if (StringUtil.isEmpty(key) || null == jArray) {
                    continue;
                }

                List<LogisticCompanyInfoData> cpList = assemblingCpList(jArray);

                if (null != cpList && cpList.size() > 0) {
                    alphaCps.put(key, cpList);
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return alphaCps;
    }

    /**
     * Maps each code to its entry in mCpMap, keeping array order and skipping empty or unknown
     * codes; for example ["a", "zz", "b"] with only "a" and "b" in the table yields those two
     * entries. A non-string element ends the loop with the entries found so far.
     */
    private List<LogisticCompanyInfoData> assemblingCpList(JSONArray jsonArrayCp) {
        if(($ipChange instanceof IpChange)){
            return (List<LogisticCompanyInfoData>)$ipChange.ipc$dispatch("assemblingCpList.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/List;",new Object[]{this,jsonArrayCp});
        }

        if (null == jsonArrayCp || 0 == jsonArrayCp.size() || null == mCpMap || 0 == mCpMap.size()) {
            return null;
        }
        List<LogisticCompanyInfoData> cpList = new ArrayList<LogisticCompanyInfoData>();

        try {
            String reportCode = "";
            for (int i = 0; i < jsonArrayCp.size(); i++) {
                reportCode = (String) jsonArrayCp.get(i);
                if (StringUtil.isEmpty(reportCode) || !mCpMap.containsKey(reportCode)) {
                    continue;
                }
                LogisticCompanyInfoData cpNode = mCpMap.get(reportCode);
                if (null != cpNode) {
                    cpList.add(cpNode);
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return cpList;
    }

    /**
     * Keys the table by the JSON object's own keys, not by each node's companyCode, yet favorites
     * are matched against these keys by companyCode; a non-object value ends the loop and keeps
     * the entries parsed so far.
     */
    private HashMap<String, LogisticCompanyInfoData> parseCpMap(JSONObject jsonObjCp) {
        if(($ipChange instanceof IpChange)){
            return (HashMap<String, LogisticCompanyInfoData>)$ipChange.ipc$dispatch("parseCpMap.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/HashMap;",new Object[]{this,jsonObjCp});
        }

        if (null == jsonObjCp) {
            return null;
        }

        HashMap<String, LogisticCompanyInfoData> cpMap = new HashMap<>();

        try {
            for (Map.Entry<String, Object> entry: jsonObjCp.entrySet()) {
                String key = entry.getKey();
                JSONObject jObject = (JSONObject) entry.getValue();
                if (StringUtil.isEmpty(key) || null == jObject) {
                    continue;
                }

                LogisticCompanyInfoData cpNode = parseCpNode(jObject);
                if (null != cpNode) {
                    cpMap.put(key, cpNode);
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return cpMap;
    }

    /**
     * Copies only the fields present in the node, leaving the rest at their defaults, then derives
     * the icon name from companyName.
     */
    private LogisticCompanyInfoData parseCpNode(JSONObject jsonObjNode) {
        if(($ipChange instanceof IpChange)){
            return (LogisticCompanyInfoData)$ipChange.ipc$dispatch("parseCpNode.(Lcom/alibaba/fastjson/JSONObject;)Lcom/milavan/wireless/mtop/datamodel/LogisticCompanyInfoData;",new Object[]{this,jsonObjNode});
        }

        if (null == jsonObjNode) {
            return null;
        }
        LogisticCompanyInfoData cpData = new LogisticCompanyInfoData();

    	if (jsonObjNode.containsKey("companyCode")) {
    		cpData.companyCode = jsonObjNode.getString("companyCode");
    	}
    	if (jsonObjNode.containsKey("companyName")) {
    		cpData.companyName = jsonObjNode.getString("companyName");
    	}
    	if (jsonObjNode.containsKey("pinyin")) {
    		cpData.pinyin = jsonObjNode.getString("pinyin");
    	}
    	if (jsonObjNode.containsKey("serviceTel")) {
    		cpData.serviceTel = jsonObjNode.getString("serviceTel");
    	}
    	if (jsonObjNode.containsKey("iconUrl100x100")) {
    		cpData.iconUrl100x100 = jsonObjNode.getString("iconUrl100x100");
    	}

        cpData.companyIconName = LogisticCompanyIconUtil.getInstance().getCompanyIconName(cpData.companyName);
        return cpData;
    }

    //-----------------------------------------------------------------------

    public HashMap<String, List<LogisticCompanyInfoData>> getAlphaCpMap() {
        if(($ipChange instanceof IpChange)){
            return (HashMap<String, List<LogisticCompanyInfoData>>)$ipChange.ipc$dispatch("getAlphaCpMap.()Ljava/util/HashMap;",new Object[]{this});
        }

    	// Returns the live map, not a copy; it is null until a document with an "alpha" section
    	// and a non-empty table has loaded.
    	return mAlphaCpMap;
    }

    public List<LogisticCompanyInfoData> getHotCpList() {
        if(($ipChange instanceof IpChange)){
            return (List<LogisticCompanyInfoData>)$ipChange.ipc$dispatch("getHotCpList.()Ljava/util/List;",new Object[]{this});
        }

    	return mHotCpList;
    }

    public HashMap<String, LogisticCompanyInfoData> getCPMap() {
        if(($ipChange instanceof IpChange)){
            return (HashMap<String, LogisticCompanyInfoData>)$ipChange.ipc$dispatch("getCPMap.()Ljava/util/HashMap;",new Object[]{this});
        }

    	return mCpMap;
    }

    public String getVersionCode() {
        if(($ipChange instanceof IpChange)){
            return (String)$ipChange.ipc$dispatch("getVersionCode.()Ljava/lang/String;",new Object[]{this});
        }

        return (null != versionCode ? versionCode : "");
    }

    // 收藏或取消收藏某个快递公司
    public boolean favorOrNotExpressCompany(LogisticCompanyInfoData cpNode, boolean isFavor) {
        if(($ipChange instanceof IpChange)){
            return (boolean)$ipChange.ipc$dispatch("favorOrNotExpressCompany.(Lcom/milavan/wireless/mtop/datamodel/LogisticCompanyInfoData;Z)Z",new Object[]{this,cpNode,isFavor});
        }

        // The subclass sync runs only when the stored list actually changed; the sync calls
        // saveFavorOrNot rather than this method, so the change spreads one step and does not
        // bounce back.
        if (!saveFavorOrNot(cpNode, isFavor)) {
            return false;
        }

        syncFavorOrNot(cpNode, isFavor);

        return true;
    }

    // 获取收藏的快递公司
    public List<LogisticCompanyInfoData> getFavorExpressCompanies() {
        if(($ipChange instanceof IpChange)){
            return (List<LogisticCompanyInfoData>)$ipChange.ipc$dispatch("getFavorExpressCompanies.()Ljava/util/List;",new Object[]{this});
        }

        // Favorites are stored as a JSON array of whole company objects, and parsing them creates
        // new objects distinct from the table entries; a new list comes back on every call, empty
        // rather than null when nothing is stored.
        String favorJsonStr = loadStorage(MilavanApplication.getInstance(), "", getSharedPreKeyForFavor());

        List<LogisticCompanyInfoData> favorCpList = new ArrayList<LogisticCompanyInfoData>(10);
        if (StringUtil.isNotBlank(favorJsonStr)) {
            List<LogisticCompanyInfoData> cpArr = JSONArray.parseArray(favorJsonStr, LogisticCompanyInfoData.class);
            if (null != cpArr && cpArr.size() > 0) {
                // Entries whose companyCode is no longer a table key are left out, and
                // saveFavorOrNot writes this filtered list back, so they drop out of storage on
                // the next change.
                for (LogisticCompanyInfoData cp: cpArr) {
                	// 还要判定该收藏的快递在当前控制名单中
                    if (null != mCpMap && mCpMap.containsKey(cp.companyCode)) {
                        favorCpList.add(cp);
                    }
                }
            }
        }

        return favorCpList;
    }

    // 收藏或取消收藏某个快递公司
    public boolean saveFavorOrNot(LogisticCompanyInfoData cpData, boolean isFavor) {

        if(($ipChange instanceof IpChange)){
            return (boolean)$ipChange.ipc$dispatch("saveFavorOrNot.(Lcom/milavan/wireless/mtop/datamodel/LogisticCompanyInfoData;Z)Z",new Object[]{this,cpData,isFavor});
        }

        if (null == cpData) {
            return false;
        }

        // contains and remove match through LogisticCompanyInfoData's equals, since the stored
        // objects are fresh copies.
        List<LogisticCompanyInfoData> favorCps = getFavorExpressCompanies();
        int initSize = favorCps.size();

        if (isFavor) {
            if (! favorCps.contains(cpData)) {
                favorCps.add(cpData);
            }
        } else {
            if (favorCps.contains(cpData)) {
                favorCps.remove(cpData);
            }
        }

        // An unchanged size means the company was already favored, or was absent when unfavoring,
        // so nothing is written; for example favoring a new company in a list of 2 makes 3 and
        // saves, while unfavoring an absent one leaves 2 and returns false.
        if (initSize == favorCps.size()) {
            return false;
        }

        String jsonStr = JSONArray.toJSONString(favorCps);
        saveStorage(MilavanApplication.getInstance(), "", getSharedPreKeyForFavor(), jsonStr);

        return true;
    }

    // HELPER
    public static void saveStorage(Context context, String UserId, String strKey, String strValue) {

        if(($ipChange instanceof IpChange)){
            $ipChange.ipc$dispatch("saveStorage.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{context,UserId,strKey,strValue});
            return;
        }

        // With an empty UserId the preferences file is named after this class; every call shown
        // passes "", so all catalogs share one file and differ only by key. apply() writes to disk
        // asynchronously.
        SharedPreferences sharePref = context.getSharedPreferences(
                TextUtils.isEmpty(UserId) ? ExpressCompany.class.getName() : UserId,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sharePref.edit();
        edit.putString(strKey, strValue);
        edit.apply();
    }

    public static String loadStorage(Context context, String UserId, String strKey) {

        if(($ipChange instanceof IpChange)){
            return (String)$ipChange.ipc$dispatch("loadStorage.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{context,UserId,strKey});
        }

        SharedPreferences sharePref = context.getSharedPreferences(TextUtils.isEmpty(UserId) ? ExpressCompany.class.getName() : UserId,
                Context.MODE_PRIVATE);
        // A missing key reads as "", which callers treat as blank.
        String strKeyRead = sharePref.getString(strKey, "");

        return strKeyRead;
    }

}
