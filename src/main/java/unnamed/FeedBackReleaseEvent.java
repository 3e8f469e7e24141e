package unnamed;

/**
 * Posted to release the survey cards' data helpers: each stops listening and lets its scene be
 * requested again.
 */
public class FeedBackReleaseEvent {
}
