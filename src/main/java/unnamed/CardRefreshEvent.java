package unnamed;

/**
 * Posted when the home cards were pushed: the home page reloads its shuffle cards.
 */
public class CardRefreshEvent {
}
