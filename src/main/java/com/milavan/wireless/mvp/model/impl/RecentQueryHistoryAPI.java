/*
 * Stores the history lists in shared preferences. The recent list lives in mSharedPreUtils under a
 * key built from the current user id. The package list goes through SharedPreUtils.getInstance()
 * under a fixed key, so it is shared by all users. Each public method first calls loadRecentList
 * or initPackageList to fill the cache, then changes the list, then writes the whole list back as
 * JSON.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two lists, most recent first, each capped at MAX_COUNT. Each list is cached after its
 * first load (the recent list once per user key) and rewritten as JSON on every change.
 */
public class RecentQueryHistoryAPI implements IRecentQueryHistoryAPI {

    private static final int MAX_COUNT = 10;
    private static RecentQueryHistoryAPI instance;
    public SharedPreUtils mSharedPreUtils;
    private List<RecentQueryDTO> recentList;
    private String recentListKey;
    private List<RecentQueryDTO> recentPackageList;

    /**
     * The argument is used only on the first call; later calls return the existing instance and
     * ignore whatever is passed.
     */
    public static synchronized RecentQueryHistoryAPI getInstance(SharedPreUtils sharedPreUtils) {
        if (instance == null) {
            instance = new RecentQueryHistoryAPI(sharedPreUtils);
        }
        return instance;
    }

    private RecentQueryHistoryAPI(SharedPreUtils sharedPreUtils) {
        this.mSharedPreUtils = sharedPreUtils;
    }

    private String getStorageKey() {
        // For example, user id "123" gives "123scan_recent_history"; when the user changes, so
        // does the key, which makes loadRecentList reload.
        return RuntimeUtils.getInstance().getUserId() + "scan_recent_history";
    }

    @Override
    public boolean save(RecentQueryDTO query) {
        if (query == null) {
            return false;
        }
        loadRecentList();
        int index = findRecentIndex(query);
        // already the most recent entry
        if (index == 0) {
            return false;
        }
        // An older copy is removed so the query appears only once after it moves to the front.
        if (index > 0) {
            recentList.remove(index);
        }
        recentList.add(0, query);
        // With 10 entries plus a new one the list holds 11, and subList(0, 10) drops the oldest.
        // Copying into a new ArrayList detaches the cache from the subList view.
        List<RecentQueryDTO> subList = recentList.subList(0, Math.min(MAX_COUNT, recentList.size()));
        recentList = new ArrayList<>(subList);
        String createJsonString = JsonSaveUtil.createJsonString(recentList);
        mSharedPreUtils.saveStorage(getStorageKey(), createJsonString);
        return true;
    }

    @Override
    public boolean saveToPackageList(RecentQueryDTO query) {
        if (query == null) {
            return false;
        }
        initPackageList();
        int index = findPackageIndex(query);
        if (index == 0) {
            return false;
        }
        if (index > 0) {
            recentPackageList.remove(index);
        }
        recentPackageList.add(0, query);
        List<RecentQueryDTO> subList = recentPackageList.subList(0, Math.min(MAX_COUNT, recentPackageList.size()));
        recentPackageList = new ArrayList<>(subList);
        String createJsonString = JsonSaveUtil.createJsonString(recentPackageList);
        // The write goes through SharedPreUtils.getInstance() rather than mSharedPreUtils, under a
        // key that does not depend on the user.
        SharedPreUtils.getInstance().saveStorage("search_package_infos", createJsonString);
        return true;
    }

    @Override
    public List<RecentQueryDTO> getRecent(int count) {
        loadRecentList();
        // count is clamped to the size; for example, count 5 with 3 entries returns all 3 in a new
        // list. A negative count makes subList throw.
        return new ArrayList<>(recentList.subList(0, Math.min(count, recentList.size())));
    }

    @Override
    public List<RecentQueryDTO> getAll() {
        loadRecentList();
        // Returns the cached list itself, not a copy, so any change the caller makes alters the
        // cache and is written by the next save.
        return recentList;
    }

    @Override
    public List<RecentQueryDTO> getRecentPackage(int count) {
        initPackageList();
        return new ArrayList<>(recentPackageList.subList(0, Math.min(count, recentPackageList.size())));
    }

    @Override
    public boolean remove(RecentQueryDTO query) {
        loadRecentList();
        int index = -1;
        // Matching uses mail number and company code, not isEqual. The loop keeps the last match,
        // so only the last of several matching entries is removed. Entries with a null mail number
        // or company code never match.
        for (int i = 0; i < recentList.size(); i++) {
            RecentQueryDTO queryDTO = recentList.get(i);
            if (queryDTO.getMailNo() != null && queryDTO.getCompanyCode() != null &&
                    queryDTO.getMailNo().equals(query.getMailNo()) &&
                    queryDTO.getCompanyCode().equals(query.getCompanyCode())) {
                index = i;
            }
        }
        // Storage is rewritten only when an entry was actually removed.
        if (index >= 0) {
            recentList.remove(index);
            String createJsonString = JsonSaveUtil.createJsonString(recentList);
            mSharedPreUtils.saveStorage(getStorageKey(), createJsonString);
        }
        return index >= 0;
    }

    @Override
    public void removeAll() {
        loadRecentList();
        // Writes the serialized empty list rather than deleting the stored key.
        recentList.clear();
        String createJsonString = JsonSaveUtil.createJsonString(recentList);
        mSharedPreUtils.saveStorage(getStorageKey(), createJsonString);
    }

    @Override
    public boolean removeFromPackageList(String companyCode, String mailNo) {
        initPackageList();
        int index = -1;
        for (int i = 0; i < recentPackageList.size(); i++) {
            RecentQueryDTO queryDTO = recentPackageList.get(i);
            if (queryDTO.getMailNo() != null && queryDTO.getCompanyCode() != null &&
                    queryDTO.getMailNo().equals(mailNo) &&
                    queryDTO.getCompanyCode().equals(companyCode)) {
                index = i;
            }
        }
        if (index >= 0) {
            recentPackageList.remove(index);
            String createJsonString = JsonSaveUtil.createJsonString(recentPackageList);
            SharedPreUtils.getInstance().saveStorage("search_package_infos", createJsonString);
        }
        return index >= 0;
    }

    private void loadRecentList() {
        String key = getStorageKey();
        // A cache loaded under a different user's key is dropped so that user's history is not
        // returned for the current one.
        if (!key.equals(recentListKey)) {
            recentList = null;
            recentListKey = key;
        }
        if (recentList == null) {
            String storage = mSharedPreUtils.getStringStorage(key);
            if (StringUtil.isNotBlank(storage)) {
                try {
                    List<RecentQueryDTO> classesFromJson = JsonSaveUtil.getClassesFromJson(storage, RecentQueryDTO.class);
                    recentList = new ArrayList<>(classesFromJson);
                } catch (Exception ex) {
                    recentList = null;
                }
            }
        }
        if (recentList == null) {
            recentList = new ArrayList<>();
        }
    }

    private void initPackageList() {
        // Loaded only once for the life of the singleton. Parse exceptions are not caught here,
        // and a null parse result yields an empty list.
        if (recentPackageList == null) {
            String storage = SharedPreUtils.getInstance().getStringStorage("search_package_infos");
            if (StringUtil.isNotBlank(storage)) {
                List<RecentQueryDTO> classesFromJson = JsonSaveUtil.getClassesFromJson(storage, RecentQueryDTO.class);
                recentPackageList = new ArrayList<>();
                if (classesFromJson != null) {
                    recentPackageList.addAll(classesFromJson);
                }
            }
        }
        if (recentPackageList == null) {
            recentPackageList = new ArrayList<>();
        }
    }

    /**
     * Returns the first index whose entry isEqual the argument, or -1 when there is none; save
     * treats 0 as "already first" and writes nothing.
     */
    private int findRecentIndex(RecentQueryDTO recentQueryDTO) {
        for (int i = 0; i < recentList.size(); i++) {
            if (recentList.get(i).isEqual(recentQueryDTO)) {
                return i;
            }
        }
        return -1;
    }

    private int findPackageIndex(RecentQueryDTO recentQueryDTO) {
        for (int i = 0; i < recentPackageList.size(); i++) {
            if (recentPackageList.get(i).isEqual(recentQueryDTO)) {
                return i;
            }
        }
        return -1;
    }

}
