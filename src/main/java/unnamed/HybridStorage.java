package unnamed;

/**
 * The hybrid plug-ins' name for StorageUtils: a page's values kept per domain.
 */
public class HybridStorage extends StorageUtils {
}
