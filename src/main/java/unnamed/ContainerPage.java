package unnamed;

/**
 * The screen that hosts a mini app's pages (the mini-app container activity). Its bridges keep
 * values for the app's pages in the page's memory storage while it lives.
 */
public interface ContainerPage {

    void putMemoryStorage(String key, Object value);

    Object getMemoryStorage(String key);

    /** The router of the container's pages. */
    PageRouter getRouter();
}
