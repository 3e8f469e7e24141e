package unnamed;

/**
 * A mini-app page that handles the back key itself: true when it did, else the container goes
 * back one page.
 */
public interface BackHandler {
    boolean onBack();
}
