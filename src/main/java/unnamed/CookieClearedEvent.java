package unnamed;

/**
 * Posted after the web cookies were removed.
 */
public class CookieClearedEvent {
}
