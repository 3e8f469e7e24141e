package unnamed;

/**
 * The crawler's errors (its script failing to load or run), sent through the app's error reporter
 * under the error type the crawler names.
 */
public class CrawlerErrorReporter extends ExceptionReporter {
}
