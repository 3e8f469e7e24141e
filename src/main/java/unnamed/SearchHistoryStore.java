package unnamed;

import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The recent-query history (RecentQueryHistoryAPI) under the name the search module uses.
 */
public class SearchHistoryStore {

    public static RecentQueryHistoryAPI getInstance(SharedPreUtils sharedPreUtils) {
        return RecentQueryHistoryAPI.getInstance(sharedPreUtils);
    }
}
