/*
 * Connects an open-box view to the shared OpenBoxModel. openBox forwards the caller's parameters
 * to the model. The model's result event comes back through onEvent, which calls the view's
 * success or failure method. attachView must run before any result arrives, because onEvent uses
 * view without a null check.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ggcabinet.presentation.view.IOpenBoxView;
import com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class OpenBoxPresenter extends BasePresenter {

    public transient static volatile IpChange $ipChange;

    private OpenBoxModel model;

    private IOpenBoxView view;

    public OpenBoxPresenter() {
        // Uses the singleton, so every presenter shares one model.
        model = OpenBoxModel.getInstance();
    }

    public void attachView(IOpenBoxView v) {
        this.view = v;
    }

    public void openBox(OneKeyOpenBoxActivity.RequestMtopParams mtopParams) {
        model.requestOpenBox(mtopParams);
    }

    /**
     * A success passes only the message to the view, while a failure also passes the code.
     */
    public void onEvent(OpenBoxResultEvent event) {
        if (event.isSuccess()) {
            view.openBoxSuccess(event.message);
        } else {
            view.openBoxFailed(event.code, event.message);
        }
    }

    /**
     * 更新埋点
     */
    public void trackEvent(String page, String eventId) {
        // Passes page and event id unchanged to PageTracker.
        PageTracker.trackEvent(page, eventId);
    }
}
