/*
 * Callback interface reporting an updated PaFeed together with a boolean addFlag.
 */
package unnamed;

import com.milavan.wireless.components.dao.db.PaFeed;

public interface FeedCallback {

    void onFeedUpdated(PaFeed feed, boolean addFlag);
}
