package unnamed;

/**
 * A title bar part that takes a named style (see StylableNavBar).
 */
public interface NavBarStyle {
}
