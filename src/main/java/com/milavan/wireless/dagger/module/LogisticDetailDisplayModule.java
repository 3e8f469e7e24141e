/*
 * Dagger module for the logistic detail screen. It keeps the view it was constructed with,
 * provides it as ILogisticDetailView, and creates a LogisticDetailPresenter from an injected
 * IRecentQueryHistoryAPI, attaching the view afterwards.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.presenter.LogisticDetailPresenter;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.view.ILogisticDetailView;

import dagger.Module;
import dagger.Provides;

@Module
public class LogisticDetailDisplayModule {

    private ILogisticDetailView view;

    public LogisticDetailDisplayModule(ILogisticDetailView view){
        this.view = view;
    }

    @Provides
    public ILogisticDetailView provideView(){
        return view;
    }

    @Provides
    public LogisticDetailPresenter provideLogisticDetailPresenter(ILogisticDetailView view, IRecentQueryHistoryAPI recentQueryHistoryAPI){
        // A new presenter is created on every call, so this method never shares a presenter
        // between injections.
        LogisticDetailPresenter presenter = new LogisticDetailPresenter(recentQueryHistoryAPI);
        presenter.setView(view);
        return presenter;
    }

}
