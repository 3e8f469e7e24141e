/*
 * Presents the user's own evaluations: getMyEvaluationList forwards the group id and paging to
 * StationMyEvaluationBusiness, and the result arrives as a MyEvaluationDataEvent. A non-null
 * top-evaluation list goes to the view, and a null event or null list reports failure. Error
 * events report failure only for request type 90017, and all others are ignored. setView must be
 * called before results arrive, because the handlers call the view directly.
 */
package com.milavan.cainiaostation.activitys.presenter.impl;

import android.content.Context;

import com.milavan.cainiaostation.activitys.view.IMyEvaluationView;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.cainiaostation.eventbus.event.MyEvaluationDataEvent;
import com.milavan.cainiaostation.net.request.StationMyEvaluationBusiness;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

public class StationMyEvaluationPresentImpl extends BaseImpl {
    private Context context;
    private IMyEvaluationView evaluationView;
    private StationMyEvaluationBusiness business;

    public StationMyEvaluationPresentImpl(Context context) {
        business = new StationMyEvaluationBusiness(context);
    }

    public void setView(IMyEvaluationView mEvaluationView) {
        this.evaluationView = mEvaluationView;
    }

    public void getMyEvaluationList(long messageGroupId, int pageNo, int pageSize) {
        business.getMyEvaluationList(messageGroupId, pageNo, pageSize);
    }

    public void onEvent(MyEvaluationDataEvent event) {
        // An empty but non-null list counts as success here and is passed to the view.
        if (event != null && event.getTopEvaluationList() != null) {
            evaluationView.getMyEvaluationList(event.getTopEvaluationList());
        } else {
            evaluationView.getMyEvaluationListFailed();
        }

    }

    public void onEvent(BaseErrorEvent baseErrorEvent) {
        // Each link of the chain is null-checked before the request type is compared, so
        // incomplete error events are ignored.
        if (baseErrorEvent != null && baseErrorEvent.getErrorEvent() != null && baseErrorEvent.getErrorEvent().getRequestType() == 90017) {
            evaluationView.getMyEvaluationListFailed();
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
