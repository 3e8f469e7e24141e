package unnamed;

/**
 * Posted to start the third-party package crawler.
 */
public class CrawlerStartEvent {
}
