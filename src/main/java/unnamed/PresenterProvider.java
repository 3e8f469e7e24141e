package unnamed;

/**
 * The view a SimplePresenter is given.
 */
public interface PresenterProvider {
}
