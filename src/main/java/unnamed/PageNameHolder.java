package unnamed;

/**
 * A page (activity or fragment) that keeps its own tracking page name.
 */
public interface PageNameHolder {
    void updatePageName(String pageName);

    String getPageName();
}
