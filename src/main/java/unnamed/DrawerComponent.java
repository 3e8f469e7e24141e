package unnamed;

/**
 * The title bar's drawer of page links: opened and closed by the page.
 */
public interface DrawerComponent {

    void openDrawer();

    void closeDrawer();
}
