/*
 * Sends a logistics evaluation for one package and handles the result. The package item has to be
 * filled first through initLogisticPackageItem or setmLogisticPackageItem, because
 * evaluationLogistic sends its orderCode and the result handler reuses its mailNo and partnerCode.
 * setView must be called before a result arrives.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.EvaluationFinishEvent;
import com.milavan.wireless.eventbus.event.EvaluationSuccessEvent;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mvp.model.ILogisticEvaluationAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticEvaluationView;
import com.milavan.wireless.startup.InjectContainer;

import de.greenrobot.event.EventBus;

public class LogisticEvaluationPresenter extends BasePresenter {

    private ILogisticEvaluationView mView;

    private ILogisticEvaluationAPI mLogisticEvaluationAPI = InjectContainer.getILogisticEvaluationAPI();

    /**
     * Starts as an empty item so that initLogisticPackageItem has an object to write into.
     */
    private TBLogisticPackageItem mLogisticPackageItem = new TBLogisticPackageItem();
    
    public  void setView(final ILogisticEvaluationView view){
        this.mView = view;
    }
    
    public TBLogisticPackageItem getmLogisticPackageItem() {
        return mLogisticPackageItem;
    }

    public void setmLogisticPackageItem(TBLogisticPackageItem mLogisticPackageItem) {
        this.mLogisticPackageItem = mLogisticPackageItem;
    }

    public void initLogisticPackageItem(String mailNo, String orderCode, String partnerCode, String partnerName) {
        mLogisticPackageItem.mailNo = mailNo;
        mLogisticPackageItem.orderCode = orderCode;
        mLogisticPackageItem.partnerCode = partnerCode;
        mLogisticPackageItem.partnerName = partnerName;
    }

    public void evaluationLogistic(int score, String evaluation) {
        mLogisticEvaluationAPI.evaluationLogistic(mLogisticPackageItem.orderCode, score, evaluation);
    }

    /**
     * Every finished request turns off the progress mask. Results 1 and 2 both post an
     * EvaluationSuccessEvent with the package's mail number and partner code on the default
     * EventBus and close the view, so listeners treat an earlier evaluation as success. Result 0
     * only asks the user to try again, and any other code shows nothing.
     */
    public void onEvent(EvaluationFinishEvent event) {
        mView.showProgressMask(false);
        if (event.isSuccess()) {
            if (event.result == 1) {
                mView.showToast("恭喜，评价成功");
                EvaluationSuccessEvent evaluationSuccessEvent = new EvaluationSuccessEvent(mLogisticPackageItem.mailNo, mLogisticPackageItem.partnerCode);
                EventBus.getDefault().post(evaluationSuccessEvent);
                mView.finishView();
            } else if (event.result == 0 ){//失败
                mView.showToast("评价失败,请重新评价");
            }else if (event.result == 2) {//已经评价了
                mView.showToast("您已评价过了");
                EvaluationSuccessEvent evaluationSuccessEvent = new EvaluationSuccessEvent(mLogisticPackageItem.mailNo, mLogisticPackageItem.partnerCode);
                EventBus.getDefault().post(evaluationSuccessEvent);
                mView.finishView();
            }
        } else {
            mView.showToast("评价失败");
        }
    }
}
