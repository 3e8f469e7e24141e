/*
 * Dagger module for the query package screen. It provides the view it was created with as
 * IQueryPackageView and builds a QueryPackagePresenter from the injected view and
 * IRecentQueryHistoryAPI.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageView;

import dagger.Module;
import dagger.Provides;

@Module
public class QueryPackageDisplayModule {

    private IQueryPackageView view;

    public QueryPackageDisplayModule(IQueryPackageView view){
        this.view = view;
    }

    @Provides
    public IQueryPackageView provideView(){
        return view;
    }

    @Provides
    public QueryPackagePresenter provideLogisticDetailPresenter(IQueryPackageView view, IRecentQueryHistoryAPI recentQueryHistoryAPI){
        // The view goes straight into the constructor, so unlike the import and logistic detail
        // modules no setView call follows.
        QueryPackagePresenter presenter = new QueryPackagePresenter(view,recentQueryHistoryAPI);
        return presenter;
    }

}
