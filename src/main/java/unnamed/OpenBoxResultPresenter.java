package unnamed;

/**
 * The open result page's presenter: opens the box again with the same request, as the
 * slide-to-open page does, and tells the attached view the outcome.
 */
public class OpenBoxResultPresenter extends OneKeyOpenBoxPresenter {
}
