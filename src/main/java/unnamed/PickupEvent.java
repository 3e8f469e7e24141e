package unnamed;

/**
 * Posted when pickup data was pushed: the home page reloads its pickup badge.
 */
public class PickupEvent {
}
