package unnamed;

import android.os.Bundle;

import com.milavan.wireless.eventbus.event.CreateSenderComplainEvent;
import com.milavan.wireless.mvp.model.ICreateSenderComplainAPI;
import com.milavan.wireless.mvp.view.ISendComplaintView;
import com.milavan.wireless.startup.InjectContainer;

/**
 * The sender complaint page's presenter: the send order complained about (its type and code, from
 * the page's arguments) and the reason the user picks, sent to the complaint API.
 */
public class SendComplaintPresenter extends BasePresenter {

    public static final String EXTRA_KEY_send_type = com.milavan.wireless.mvp.presenter.SendComplaintPresenter.EXTRA_KEY_send_type;

    public static final String EXTRA_KEY_send_code = com.milavan.wireless.mvp.presenter.SendComplaintPresenter.EXTRA_KEY_send_code;

    private ISendComplaintView mView;

    private ICreateSenderComplainAPI mCreateSenderComplainAPI = InjectContainer.getICreateSenderComplainAPI();

    private String mSendCode;

    private String mSendType;

    public void attachView(ISendComplaintView view) {
        this.mView = view;
    }

    public void initParams(Bundle data) {
        mSendType = data.getString(EXTRA_KEY_send_type);
        mSendCode = data.getString(EXTRA_KEY_send_code);
    }

    /** What is complained about: the kind of send order. */
    public String getComplainContent() {
        return mSendType;
    }

    public String getSendCode() {
        return mSendCode;
    }

    public void submitComplaint(String reason) {
        mCreateSenderComplainAPI.complain(mSendType, mSendCode, reason);
    }

    public void onEvent(CreateSenderComplainEvent event) {
        if (event.isSuccess()) {
            mView.showComplainSuccess();
        } else {
            mView.showComplainFailure();
        }
    }
}
