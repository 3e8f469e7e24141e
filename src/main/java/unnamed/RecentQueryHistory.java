/*
 * Read and remove operations on recent queries; RecentQueryHistoryStore implements them with
 * per-user storage.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;

import java.util.List;

public interface RecentQueryHistory {

    List<RecentQueryDTO> getRecentQueries(int count);

    List<RecentQueryDTO> getAllRecentQueries();

    boolean removeRecentQuery(RecentQueryDTO query);

    void removeAll();
}
