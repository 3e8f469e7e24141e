package unnamed;

/**
 * Posted after the cookies were removed, so the user's cached third-party bindings are dropped.
 */
public class ClearUserBindCacheEvent {
}
