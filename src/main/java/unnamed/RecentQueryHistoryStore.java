/*
 * Keeps a per-user list of recent queries, newest first and at most 20 long, cached in memory and
 * saved as JSON through SharedPreUtils. Every public method first calls ensureLoaded, which
 * reloads the cache whenever the user id in the storage key changes. Every change rewrites the
 * whole list under that key.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentQueryHistoryStore implements RecentQueryHistory {

    SharedPreUtils mSharedPreUtils;

    private static RecentQueryHistoryStore instance;

    private List<RecentQueryDTO> recentQueries;

    private String loadedKey;

    /**
     * The first caller's SharedPreUtils is kept, and the argument on later calls is ignored.
     */
    public static synchronized RecentQueryHistoryStore getInstance(SharedPreUtils preUtils) {

        if (instance == null) {
            instance = new RecentQueryHistoryStore(preUtils);
        }
        return instance;
    }

    private RecentQueryHistoryStore(SharedPreUtils preUtils) {

        mSharedPreUtils = preUtils;
    }

    private String getStorageKey() {

        // Prefixing the user id gives each user a separate stored list.
        return RuntimeUtils.getInstance().getUserId() + "scan_recent_history";
    }

    /**
     * 添加一条最近查询记录并移到最前，成功返回true；记录为空或已在最前时返回false
     */
    public boolean addRecentQuery(RecentQueryDTO recentQuery) {

        if (recentQuery != null) {
            ensureLoaded();
            // Example: with [A, B, C], adding C removes it from index 2 and gives [C, A, B], while
            // adding A instead returns false and saves nothing.
            int index = indexOfQuery(recentQuery);
            if (index == 0) {

                return false;
            }
            if (index > 0) {
                recentQueries.remove(index);
            }
            recentQueries.add(0, recentQuery);

            // Trims to the 20 newest entries, so adding a 21st drops the oldest.
            recentQueries = new ArrayList<>(recentQueries.subList(0, Math.min(20, recentQueries.size())));

            String value = JsonSaveUtil.createJsonString(recentQueries);
            mSharedPreUtils.saveStorage(getStorageKey(), value);
            return true;
        } else {

            return false;
        }
    }

    @Override
    public List<RecentQueryDTO> getRecentQueries(int count) {

        ensureLoaded();
        // Returns a copy of at most count entries; count must not be negative.
        return new ArrayList<>(recentQueries.subList(0, Math.min(count, recentQueries.size())));
    }

    @Override
    public List<RecentQueryDTO> getAllRecentQueries() {

        ensureLoaded();
        // Returns the cached list itself, so a caller's edits change the cache but are not saved.
        return recentQueries;
    }


    @Override
    public boolean removeRecentQuery(RecentQueryDTO recentQueryDTO) {

        ensureLoaded();

        int index = -1;
        for (int i = 0; i < recentQueries.size(); i++) {
            RecentQueryDTO recentQuery = recentQueries.get(i);
            // Matches on mail number and company code rather than isEqual, and removes only the
            // last matching entry. Stored entries with a null mail number or company code never
            // match.
            if (recentQuery.getMailNo() != null && recentQuery.getCompanyCode() != null
                    && recentQuery.getMailNo().equals(recentQueryDTO.getMailNo())
                    && recentQuery.getCompanyCode().equals(recentQueryDTO.getCompanyCode())) {

                index = i;
            }
        }

        if (index >= 0) {
            recentQueries.remove(index);
            String value = JsonSaveUtil.createJsonString(recentQueries);
            mSharedPreUtils.saveStorage(getStorageKey(), value);
        }

        return index >= 0;

    }

    @Override
    public void removeAll() {
        ensureLoaded();
        recentQueries.clear();
        String value = JsonSaveUtil.createJsonString(recentQueries);
        mSharedPreUtils.saveStorage(getStorageKey(), value);
    }

    /**
     * 确保最近查询记录已经从本地载入，并且变量初始化过了
     */
    private void ensureLoaded() {
        // Storage is read once per user key; later calls for the same key reuse the cached list.
        String key = getStorageKey();
        if (!key.equals(loadedKey)) {
            recentQueries = null;
            loadedKey = key;
        }
        // After a failed parse the empty list stays cached, so storage is not read again until the
        // key changes.
        if (recentQueries == null) {

            String recentQueryJSON = mSharedPreUtils.getStringStorage(key);
            if (StringUtil.isNotBlank(recentQueryJSON)) {
                try {

                    List<RecentQueryDTO> queries = JsonSaveUtil.getClassesFromJson(recentQueryJSON, RecentQueryDTO.class);

                    recentQueries = new ArrayList<>(queries);
                } catch (Exception e) {

                    recentQueries = null;
                }
            }
        }
        // 无本地记录或 json 解析失败
        if (recentQueries == null) {
            recentQueries = new ArrayList<>();
        }
    }


    private int indexOfQuery(RecentQueryDTO recentQuery) {

        for (int i = 0; i < recentQueries.size(); i++) {
            // Uses the DTO's isEqual, unlike removeRecentQuery.
            if (recentQueries.get(i).isEqual(recentQuery)) {

                return i;
            }
        }

        return -1;
    }


}
