package unnamed;

/**
 * Posted when the home icon config was pushed: the home page reloads its icons and entries.
 */
public class BookHomeIconEvent {
}
