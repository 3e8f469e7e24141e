/*
 * Presenter that only holds its CourierView.
 */
package unnamed;

public class CourierPresenter extends BasePresenter {
    private CourierView view;

    public void setView(CourierView view) {
        this.view = view;
    }
}
