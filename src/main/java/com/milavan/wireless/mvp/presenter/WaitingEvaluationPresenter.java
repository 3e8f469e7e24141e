package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.constants.EvaluationConstants;
import com.milavan.wireless.eventbus.event.EvaluationSuccessEvent;
import com.milavan.wireless.eventbus.event.LogisticTimeExpressUnEvaluatedPackageDetailEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IWaitEvaluationView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through unevaluated packages, PAGE_SIZE items per request, with 1-based page numbers.
 * mList holds every page loaded so far.
 */
public class WaitingEvaluationPresenter extends BasePresenter {
    private static final int PAGE_SIZE = 10;

    private IWaitEvaluationView mView;

    /**
     * Next page to request. It advances only after a non-empty page arrives, so a failed load
     * retries the same page.
     */
    private int mCurrentPage = 1;

    /**
     * Set by reset so that the next non-empty page replaces mList instead of being appended.
     */
    private boolean mIsPullToRefresh = false;

    private List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> mList = new ArrayList<>();


    ILogisticTimeExpressServiceAPI logisticTimeExpressServiceAPI;

    public WaitingEvaluationPresenter(ILogisticTimeExpressServiceAPI logisticTimeExpressServiceAPI){
        this.logisticTimeExpressServiceAPI =  logisticTimeExpressServiceAPI;
    }

    public void setView(IWaitEvaluationView view) {
        mView = view;
    }

    public void queryUnEvaluatePackages(){
        logisticTimeExpressServiceAPI.queryUnEvaluatePackages(mCurrentPage , PAGE_SIZE);
    }

    public void onEvent(LogisticTimeExpressUnEvaluatedPackageDetailEvent event) {
        // Called first so the refresh indicator stops on failure too.
        mView.pullRefreshComplete();
        if (event == null || !event.isSuccess()) {
            mView.setListError(true);
            mView.notifyDataChanged();
            return;
        }
        List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> extressList = event.timeExpressDetailData.unEvaluatePackageList;


        // A null or empty page marks the end of the list. The page number stays unchanged.
        if(extressList != null && extressList.size() > 0) {
            if(mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
                mView.setListEnd(false);
            }

            mList.addAll(extressList);

            // For example, after pages 1 and 2 have loaded, the next request asks for page 3.
            mCurrentPage += 1;
            mView.swapData(mList , false);
        } else {
            mView.setListEnd(true);
            mView.notifyDataChanged();
        }
    }

    public void onEvent(EvaluationSuccessEvent event){
        MilavanStatistics.ctrlClick("evaluate_success");
        if(!StringUtil.isEmpty(event.mailNo)){
            // A package matches when its mailNo is equal ignoring case and its partnerCode is
            // either equal ignoring case or null on both sides. Only the first match is marked.
            for(MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo expressItemInfo : mList){
                if(!StringUtil.isEmpty(expressItemInfo.mailNo) && expressItemInfo.mailNo.equalsIgnoreCase(event.mailNo)
                        && ((expressItemInfo.partnerCode != null && expressItemInfo.partnerCode.equalsIgnoreCase(event.cpCode))
                        || (expressItemInfo.partnerCode==null && event.cpCode==null))){
                    expressItemInfo.evaluateStatus = EvaluationConstants.ALREADY_EVALUATE.getValue();
                    mView.notifyDataChanged();
                    break;
                }
            }
        }
    }

    public void reset(){
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        queryUnEvaluatePackages();
    }
}
