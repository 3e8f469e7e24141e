package unnamed;

/**
 * The courier screen, as its presenter holds it.
 */
public interface CourierView {
}
