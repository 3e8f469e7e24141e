package unnamed;

/**
 * Marks a service interface that the hybrid pages' handlers look up by its type.
 */
public interface BaseService {
}
