package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;

/**
 * The sync database's object store, as the app's own queries and CloudSyncDao see it; its shared
 * instance is CDSSOrm's.
 */
public abstract class AddressCacheManager extends CDSSOrm {
}
