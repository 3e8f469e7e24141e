/*
 * Dagger module for the import-package screen. It holds the view passed in by its creator, exposes
 * it as IImportPackageView, and builds an ImportPackagePresenter from that view plus an injected
 * IQueryImportPackageInfoAPI.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.presenter.ImportPackagePresenter;
import com.milavan.wireless.mvp.view.IImportPackageView;

import dagger.Module;
import dagger.Provides;

@Module
public class ImportPackageModule {

    private IImportPackageView view;

    public ImportPackageModule(IImportPackageView view){
        this.view = view;
    }

    @Provides
    public IImportPackageView provideView(){
        return view;
    }

    @Provides
    public ImportPackagePresenter providePresenter(IImportPackageView view, IQueryImportPackageInfoAPI queryImportPackageInfoAPI){
        ImportPackagePresenter presenter = new ImportPackagePresenter(queryImportPackageInfoAPI);
        // The constructor takes only the API, so the view is attached here before the presenter is
        // handed out.
        presenter.setView(view);
        return presenter;
    }

}
