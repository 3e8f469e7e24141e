package unnamed;

/**
 * The view of a mini app's H5 page, as the container's link handling sees it.
 */
public interface WMLPageView {
}
