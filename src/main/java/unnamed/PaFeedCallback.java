/*
 * Callback receiving a PaFeed and whether it came from local cache.
 */
package unnamed;

import com.milavan.wireless.components.dao.db.PaFeed;

public interface PaFeedCallback {
    public void updatePaFeed(PaFeed paFeed, boolean isFromLocalCache);
}
