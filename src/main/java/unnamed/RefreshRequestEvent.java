package unnamed;

/**
 * Posted when the screens must load their data again (after a login); they answer by refreshing.
 */
public class RefreshRequestEvent {
}
