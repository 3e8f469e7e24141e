package unnamed;

import com.milavan.wireless.cdss.DataUpdateRefreshListener;

/**
 * A topic's refresh listener under the name the older bridge modules use.
 */
public interface DoradoRefreshListener extends DataUpdateRefreshListener {
}
