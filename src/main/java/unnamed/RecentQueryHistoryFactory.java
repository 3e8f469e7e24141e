package unnamed;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * Hands out the app's recent-query history (RecentQueryHistoryAPI).
 */
public class RecentQueryHistoryFactory {

    public static IRecentQueryHistoryAPI create(SharedPreUtils sharedPreUtils) {
        return RecentQueryHistoryAPI.getInstance(sharedPreUtils);
    }
}
