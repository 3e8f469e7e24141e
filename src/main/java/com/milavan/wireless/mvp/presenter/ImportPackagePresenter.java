package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IImportPackageView;

/**
 * Presenter of the import package screen, made by ImportPackageModule with the import package
 * API; the screen's view is set after it is made.
 */
public class ImportPackagePresenter extends BasePresenter {

    private final IQueryImportPackageInfoAPI mQueryImportPackageInfoAPI;

    private IImportPackageView mView;

    public ImportPackagePresenter(IQueryImportPackageInfoAPI queryImportPackageInfoAPI) {
        this.mQueryImportPackageInfoAPI = queryImportPackageInfoAPI;
    }

    public void setView(IImportPackageView view) {
        this.mView = view;
    }
}
