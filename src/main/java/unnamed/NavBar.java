package unnamed;

/**
 * The title bar of a mini-app page: its height and the parts (title, badge, loading, drawer...)
 * that the page's bridges change, by type.
 */
public interface NavBar {

    int getBarHeight();

    <T> T getComponent(Class<T> type);
}
