package unnamed;

/**
 * Marks a service interface that the hybrid pages' handlers look up by its type (a
 * BridgeService, so a ServiceHolder can hold it).
 */
public interface BaseService extends BridgeService {
}
