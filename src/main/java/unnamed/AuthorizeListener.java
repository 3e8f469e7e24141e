package unnamed;

/**
 * Receives the result of IShareExecutor.authorize; no executor in the app reports through it yet.
 */
public interface AuthorizeListener {
}
