package unnamed;

import com.milavan.wireless.mvp.view.ISendComplaintView;

/**
 * The sender complaint page's presenter under the names its page calls: the tree's
 * SendComplaintPresenter (send type and code from the page's arguments, the complaint API).
 */
public class SendComplaintPresenter extends com.milavan.wireless.mvp.presenter.SendComplaintPresenter {

    public void attachView(ISendComplaintView view) {
        setView(view);
    }

    /** What is complained about: the kind of send order. */
    public String getComplainContent() {
        return getmSendType();
    }

    public void submitComplaint(String reason) {
        complain(reason);
    }
}
