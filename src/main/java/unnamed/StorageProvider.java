package unnamed;

/**
 * A holder of the web storage that the pages use.
 */
public interface StorageProvider {
}
