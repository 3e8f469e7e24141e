package unnamed;

/**
 * Asks every survey card to drop its scene's state (posted on the event bus).
 */
public class FeedBackClearEvent {
}
