package unnamed;

/**
 * A mini app's runtime whose pages tell when they have loaded: the page's path and its title.
 */
public interface RuntimeInstance {

    void setPageListener(PageListener listener);

    interface PageListener {
        void onPageLoaded(String path, String page);
    }
}
