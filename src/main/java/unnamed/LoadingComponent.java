package unnamed;

/**
 * The title bar's loading indicator.
 */
public interface LoadingComponent {

    void showLoading();

    void hideLoading();
}
