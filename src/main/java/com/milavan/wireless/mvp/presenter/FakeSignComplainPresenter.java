/*
 * Collects the details of a fake-sign complaint from the screen's arguments and setters, sends
 * them in one request and reports success or failure to the view.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;

import com.milavan.wireless.eventbus.event.FakeSignComplainEvent;
import com.milavan.wireless.mvp.model.IFakeSignComplainAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISignComplainView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;

public class FakeSignComplainPresenter extends BasePresenter {

    private ISignComplainView mView;
    private String mCommitType;
    private String mCpCode;
    private String mMailNumber;
    private String mOrderCode;
    private String mComplainType;
    private String mComplainContent;

    private IFakeSignComplainAPI mFakeSignComplainAPI = InjectContainer.getIFakeSignComplainAPI();

    public void setView(ISignComplainView view) {
        mView = view;
    }

    public void fakeSignComplain() {
        // Argument order: the order code comes before the company code and the mail number.
        mFakeSignComplainAPI.fakeSignComplain(
                mCommitType,
                mOrderCode,
                mCpCode,
                mMailNumber,
                mComplainType,
                mComplainContent);
    }

    /**
     * The bundle must be non-null. Commit type "1" is chosen for a non-blank order code and "2"
     * otherwise, e.g. an order code of spaces gives "2". Calling setOrderCode later does not
     * change this choice.
     */
    public void setArgumentsData(Bundle data) {
        mCpCode = data.getString("company_code");
        mMailNumber = data.getString("mail_number");
        mOrderCode = data.getString("order_code");
        // 有订单号按订单提交，否则按公司编码和运单号提交
        if (StringUtil.isNotBlank(mOrderCode)) {
            mCommitType = "1";
        } else {
            mCommitType = "2";
        }
    }

    public void setComplainType(String complainType) {
        mComplainType = complainType;
    }

    public void setComplainContent(String content) {
        mComplainContent = content;
    }

    public void setOrderCode(String orderCode) {
        mOrderCode = orderCode;
    }

    /**
     * Success needs both isSuccess and no system error; anything else passes the event's message
     * to the failure callback.
     */
    public void onEvent(FakeSignComplainEvent event) {
        if (!event.isSystemError() && event.isSuccess()) {
            mView.fakeSignComplainEventSuccess();
        } else {
            mView.fakeSignComplainEventFailure(event.getMessage());
        }
    }
}
