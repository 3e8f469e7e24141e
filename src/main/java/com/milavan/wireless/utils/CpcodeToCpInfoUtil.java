/*
 * Keeps one process-wide table of logistics companies keyed by company code, plus hot,
 * send-by-order and per-letter lists built from that table. initData loads the table from a cached
 * JSON string in shared preferences and falls back to company.json when the cache is blank.
 * updateData replaces the table with a network string when its config_version is newer or absent,
 * and caches that string in the background. Every load goes through initWithDataString, which must
 * parse the company map first because every list is built by looking codes up in it. Lookup
 * helpers then resolve names and service numbers, and a value the caller supplies wins over the
 * table.
 */
package com.milavan.wireless.utils;

import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpcodeToCpInfoUtil {
    private static final String FILE_COMPANY_LIST = "company.json";
    /**
     * Created lazily on first getInstance and never reset.
     */
    private static CpcodeToCpInfoUtil mInstance;
    /**
     * Code to company info, keyed by the JSON key rather than the node's companyCode field; the
     * lists below hold these same objects.
     */
    private HashMap<String, LogisticCompanyInfoData> mCpMap;
    private List<LogisticCompanyInfoData> mHotCpList;
    private List<LogisticCompanyInfoData> mSendCpList;
    private HashMap<String, List<LogisticCompanyInfoData>> mAlphaCpMap;

    /**
     * config_version of the last loaded string; it is set to empty at the start of each load and
     * becomes null when that key is absent.
     */
    private String versionCode;

    /** The same instance: the table is the application's, whatever context asks. */
    public static CpcodeToCpInfoUtil getInstance(android.content.Context context) {
        return getInstance();
    }

    /**
     * Synchronized so that two threads calling for the first time cannot each create an instance.
     */
    public static synchronized CpcodeToCpInfoUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CpcodeToCpInfoUtil();
        }
        return mInstance;
    }

    /**
     * Must run before any lookup, or every getter returns null. It reads the same key that
     * saveNetCpString writes, so a saved network copy wins over the bundled file.
     */
    public void initData() {
        String cachedCpListStr = SharedPreUtils.getInstance().getStringStorage("cached_app_company_info");
        if (StringUtil.isNotBlank(cachedCpListStr)) {
            initWithDataString(cachedCpListStr);
        } else {
            String localCpListStr = JsonSaveUtil.getJsonFromFile("company.json");
            initWithDataString(localCpListStr);
        }
    }

    /**
     * Returns true only when the string was applied. A malformed string makes parseObject throw
     * out of this method, because no catch surrounds it here.
     */
    public boolean updateData(String cpStrFromNet) {
        if (!StringUtil.isBlank(cpStrFromNet)) {
            JSONObject jsonObject = JSONObject.parseObject(cpStrFromNet);
            if (jsonObject != null
                    && (!jsonObject.containsKey("config_version")
                    || StringUtil.versionBiggerThan(jsonObject.getString("config_version"), versionCode))) {
                // The write runs asynchronously, so the in-memory table is replaced at once
                // whether or not the cache write has finished.
                saveNetCpString(cpStrFromNet);
                initWithDataString(cpStrFromNet);
                return true;
            }
        }
        return false;
    }

    private void saveNetCpString(final String cpStrFromNet) {
        // Runs on the parallel executor so the preference write stays off the calling thread;
        // nothing waits for it to finish.
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                SharedPreUtils.getInstance().saveStorage("cached_app_company_info", cpStrFromNet);
                return null;
            }
        }, new Void[0]);
    }

    /**
     * Clears the existing collections in place, so references already taken from the getters go
     * empty. A section missing from the new JSON keeps its old, now-empty object rather than
     * becoming null.
     */
    private void initWithDataString(String localCpListStr) {
        versionCode = "";
        if (this.mCpMap != null) {
            this.mCpMap.clear();
        }
        if (this.mHotCpList != null) {
            this.mHotCpList.clear();
        }
        if (this.mSendCpList != null) {
            this.mSendCpList.clear();
        }
        if (this.mAlphaCpMap != null) {
            this.mAlphaCpMap.clear();
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(localCpListStr);
            if (jsonObject != null) {
                this.versionCode = jsonObject.getString("config_version");
                // The company map has to be in place first: assemblingCpList and parseAlphaCps
                // return null while mCpMap is null or empty. If "company" is missing, the cleared
                // old map stays and every list becomes null.
                if (jsonObject.containsKey("company")) {
                    this.mCpMap = parseCpMap(jsonObject.getJSONObject("company"));
                }

                if (jsonObject.containsKey("hot")) {
                    this.mHotCpList = assemblingCpList(jsonObject.getJSONArray("hot"));
                }
                if (jsonObject.containsKey("send_by_order")) {
                    this.mSendCpList = assemblingCpList(jsonObject.getJSONArray("send_by_order"));
                }
                if (jsonObject.containsKey("alpha")) {
                    this.mAlphaCpMap = parseAlphaCps(jsonObject.getJSONObject("alpha"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each letter to the companies its code array resolves to, and drops letters that resolve
     * to nothing. A value that is not a JSON array throws ClassCastException, which is caught,
     * leaving only the letters read before it.
     */
    private HashMap<String, List<LogisticCompanyInfoData>> parseAlphaCps(JSONObject alphaJsonObject) {
        if (alphaJsonObject == null) {
            return null;
        }
        if ((this.mCpMap == null) || (this.mCpMap.size() == 0)) {
            return null;
        }

        HashMap localHashMap = new HashMap();
        try {
            for (Map.Entry stringJSONArrayEntry : alphaJsonObject.entrySet()) {
                String alphaChar = (String) stringJSONArrayEntry.getKey();
                JSONArray cpCodeJsonArray = (JSONArray) stringJSONArrayEntry.getValue();
                if ((!StringUtil.isEmpty(alphaChar)) && (cpCodeJsonArray != null)) {
                    List cpList = assemblingCpList(cpCodeJsonArray);
                    if ((cpList != null) && (cpList.size() > 0)) {
                        localHashMap.put(alphaChar, cpList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localHashMap;
    }

    /**
     * Keeps the array's order and skips codes the map doesn't know, so ["a","x","b"] with only a
     * and b known gives [info(a), info(b)]. A repeated code is added twice. The result is null,
     * not empty, for an empty array or an empty map.
     */
    private List<LogisticCompanyInfoData> assemblingCpList(JSONArray cpCodeJsonArray) {
        if ((cpCodeJsonArray == null) || (cpCodeJsonArray.size() == 0)) {
            return null;
        }
        if ((this.mCpMap == null) || (this.mCpMap.size() == 0)) {
            return null;
        }

        List localList = new ArrayList();
        try {
            for (int i = 0; i < cpCodeJsonArray.size(); i++) {
                String cpCode = (String) cpCodeJsonArray.get(i);
                if ((!StringUtil.isEmpty(cpCode)) && (this.mCpMap.containsKey(cpCode))) {
                    LogisticCompanyInfoData cpInfoData = this.mCpMap.get(cpCode);
                    if (cpInfoData != null) {
                        localList.add(cpInfoData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localList;
    }

    /**
     * A value that is not a JSONObject throws ClassCastException, which is caught, so the map
     * keeps only the entries read before it.
     */
    private HashMap<String, LogisticCompanyInfoData> parseCpMap(JSONObject cpJsonObject) {
        if (cpJsonObject == null) {
            return null;
        }
        HashMap localHashMap = new HashMap();
        try {
            for (Map.Entry jsonObjectEntry : cpJsonObject.entrySet()) {
                String cpCode = (String) jsonObjectEntry.getKey();
                JSONObject cpNode = (JSONObject) jsonObjectEntry.getValue();
                if ((!StringUtil.isEmpty(cpCode)) && (cpNode != null)) {
                    LogisticCompanyInfoData infoData = parseCpNode(cpNode);
                    if (infoData != null) {
                        localHashMap.put(cpCode, infoData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localHashMap;
    }

    /**
     * Fields missing from the node keep their LogisticCompanyInfoData defaults. The icon name is
     * derived from companyName, even when that name was absent.
     */
    private LogisticCompanyInfoData parseCpNode(JSONObject cpNode) {
        if (cpNode == null) {
            return null;
        }
        LogisticCompanyInfoData infoData = new LogisticCompanyInfoData();
        if (cpNode.containsKey("companyCode")) {
            infoData.companyCode = cpNode.getString("companyCode");
        }
        if (cpNode.containsKey("companyId")) {
            infoData.companyId = cpNode.getString("companyId");
        }
        if (cpNode.containsKey("companyName")) {
            infoData.companyName = cpNode.getString("companyName");
        }
        if (cpNode.containsKey("pinyin")) {
            infoData.pinyin = cpNode.getString("pinyin");
        }
        if (cpNode.containsKey("serviceTel")) {
            infoData.serviceTel = cpNode.getString("serviceTel");
        }

        infoData.companyIconName = LogisticCompanyIconUtil.getInstance().getCompanyIconName(infoData.companyName);
        return infoData;
    }

    public LogisticCompanyInfoData getInfoByCpCode(String cpCode) {
        if ((StringUtil.isBlank(cpCode)) || (this.mCpMap == null) || (this.mCpMap.size() == 0)) {
            return null;
        }
        if (this.mCpMap.containsKey(cpCode)) {
            return this.mCpMap.get(cpCode);
        }
        return null;
    }

    /**
     * These getters return the live internal collections, which the next load clears and may
     * replace.
     */
    public List<LogisticCompanyInfoData> getSendCpList() {
        return this.mSendCpList;
    }

    public HashMap<String, List<LogisticCompanyInfoData>> getAlphaCpMap() {
        return this.mAlphaCpMap;
    }

    public List<LogisticCompanyInfoData> getHotCpList() {
        return this.mHotCpList;
    }

    /** The company name for cpCode unless originCpName is given; originCpName when neither is known. */
    public String refindCpName(String cpCode, String originCpName) {
        return refindCpName(cpCode, originCpName, originCpName);
    }

    /**
     * Order of precedence: a non-blank originCpName, then the table's name, then cpNameBeforeReal.
     * For ("c1", "", "unknown") it returns c1's table name if c1 is loaded, otherwise "unknown". A
     * table hit can still return null if its node had no companyName.
     */
    public String refindCpName(String cpCode, String originCpName, String cpNameBeforeReal) {
        if (StringUtil.isNotBlank(originCpName)) {
            return originCpName;
        }
        if (StringUtil.isNotBlank(cpCode)) {
            LogisticCompanyInfoData cpInfo = getInfoByCpCode(cpCode);
            if (cpInfo != null) {
                return cpInfo.companyName;
            }
        }
        return cpNameBeforeReal;
    }

    /**
     * Returns "" when nothing is found, but a table hit can return a null serviceTel. A blank
     * cpCode is handled by getInfoByCpCode.
     */
    public String refindCpServiceTel(String cpCode, String originServiceTel) {
        if (StringUtil.isNotBlank(originServiceTel)) {
            return originServiceTel;
        }
        LogisticCompanyInfoData cpInfo = getInfoByCpCode(cpCode);
        if (cpInfo != null) {
            return cpInfo.serviceTel;
        }
        return "";
    }

    public String getVersionCode() {
        // Maps a null versionCode to "", while updateData compares against the raw field.
        if (this.versionCode == null) {
            return "";
        }
        return this.versionCode;
    }
}
