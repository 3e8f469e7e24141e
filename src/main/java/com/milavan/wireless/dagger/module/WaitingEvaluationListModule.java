package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.presenter.WaitingEvaluationPresenter;
import com.milavan.wireless.mvp.view.IWaitEvaluationView;

import dagger.Module;
import dagger.Provides;

@Module
public class WaitingEvaluationListModule {

    /**
     * Returned unchanged by provideView. A null here makes the view factory throw.
     */
    private IWaitEvaluationView view;

    public WaitingEvaluationListModule(IWaitEvaluationView view) {
        this.view = view;
    }

    @Provides
    public IWaitEvaluationView provideView() {
        return view;
    }

    /**
     * The presenter is built with the service API; the view is attached afterwards through setView.
     */
    @Provides
    public WaitingEvaluationPresenter providePresenter(IWaitEvaluationView view, ILogisticTimeExpressServiceAPI logisticTimeExpressServiceAPI) {
        WaitingEvaluationPresenter presenter = new WaitingEvaluationPresenter(logisticTimeExpressServiceAPI);
        presenter.setView(view);
        return presenter;
    }
}
