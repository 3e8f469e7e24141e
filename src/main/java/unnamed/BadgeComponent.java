package unnamed;

/**
 * The title bar's badge on the app's icon (the index badge): whether it shows, and its scale.
 */
public interface BadgeComponent {

    boolean isBadgeVisible();

    void scaleBadge();

    void resetBadge();
}
