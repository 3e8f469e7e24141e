package unnamed;

/**
 * A title bar that takes a named style of the platform (the page's favorStyle).
 */
public interface StylableNavBar {

    void setStyle(String style);
}
