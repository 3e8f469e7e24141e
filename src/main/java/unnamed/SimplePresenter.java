/*
 * Presenter that only holds a PresenterProvider view set by setView.
 */
package unnamed;

public class SimplePresenter extends BasePresenter {
    private PresenterProvider view;

    public void setView(PresenterProvider view) {
        this.view = view;
    }
}
