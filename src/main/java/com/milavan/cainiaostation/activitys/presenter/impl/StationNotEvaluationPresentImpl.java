/*
 * Presents the not-yet-evaluated items: getNotEvaluationList forwards the group id and paging to
 * StationNotEvaluationBusiness, and the result arrives as a NotEvaluationDataEvent. Only a
 * non-empty list reaches the view; a null event, a null list or an empty list all report failure.
 * Error events report failure only when their request type is 90017. setView must be called before
 * results arrive.
 */
package com.milavan.cainiaostation.activitys.presenter.impl;

import android.content.Context;

import com.milavan.cainiaostation.activitys.view.INotEvaluationView;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.eventbus.event.NotEvaluationDataEvent;
import com.milavan.cainiaostation.net.request.StationNotEvaluationBusiness;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

public class StationNotEvaluationPresentImpl extends BaseImpl {
    private Context context;

    private INotEvaluationView evaluationView;

    private StationNotEvaluationBusiness business;

    public StationNotEvaluationPresentImpl(Context context) {
        business = new StationNotEvaluationBusiness(context);
    }

    public void setView(INotEvaluationView mEvaluationView) {
        this.evaluationView = mEvaluationView;
    }

    public void getNotEvaluationList(long messageGroupId, int pageNo, int pageSize) {
        business.getNotEvaluationList(messageGroupId, pageNo, pageSize);
    }

    public void onEvent(NotEvaluationDataEvent event) {
        // An empty list is treated as failure, so the view gets getNotEvaluationListFailed rather
        // than an empty list.
        if (event != null && event.getNotEvaluationList() != null && event.getNotEvaluationList().size() > 0) {
            evaluationView.getNotEvaluationList(event.getNotEvaluationList());
        } else {
            evaluationView.getNotEvaluationListFailed();
        }

    }

    public void onEvent(BaseErrorEvent errorEvent) {
        // Errors carrying any other request type, or missing their inner error event, are ignored.
        if (errorEvent != null && errorEvent.getErrorEvent() != null && errorEvent.getErrorEvent().getRequestType() == 90017) {
            evaluationView.getNotEvaluationListFailed();
        }
    }

    @Override
    public BaseMTopBusiness getBusiness() {
        return this.business;
    }

    @Override
    protected void responseType() {

    }
}
