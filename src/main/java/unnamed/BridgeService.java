package unnamed;

/**
 * A service that the hybrid container offers its bridge handlers (title bar, navigation);
 * ServiceHolder looks one up by its interface name.
 */
public interface BridgeService {
}
