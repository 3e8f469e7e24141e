/*
 * Dagger module for the package list screens, built in one of two ways. The newer packagelist view
 * backs provideView and providePackageListPresenter; the older mvp view backs
 * provideMvpPackageListPresenter. Each constructor sets only its own field, so the other stays
 * null; provideView, for example, returns null for a module built with the mvp view.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.presentation.presenter.PackageListPresenter;
import com.milavan.wireless.packagelist.presentation.view.IPackageListView;

import dagger.Module;
import dagger.Provides;

@Module
public class PackageListModule {

    private IPackageListView view;

    public  PackageListModule(IPackageListView view) {
        this.view = view;
    }

    /**
     * The view of the older mvp package list screens; only provideMvpPackageListPresenter reads it.
     */
    private com.milavan.wireless.mvp.view.IPackageListView mvpView;

    public PackageListModule(com.milavan.wireless.mvp.view.IPackageListView view) {
        this.mvpView = view;
    }

    public com.milavan.wireless.mvp.presenter.PackageListPresenter provideMvpPackageListPresenter(IUserRecordAPI userRecordAPI) {
        return new com.milavan.wireless.mvp.presenter.PackageListPresenter(mvpView, com.milavan.wireless.mvp.model.impl.mtop.QueryPackageListAPI.getInstance(), userRecordAPI);
    }

    @Provides
    public IPackageListView provideView() {
        return view;
    }

    @Provides
    public PackageListPresenter providePackageListPresenter(IPackageListView view, IQueryPackageListAPI queryPackageListAPI, IUserRecordAPI userRecordAPI) {
        PackageListPresenter presenter = new PackageListPresenter(view,queryPackageListAPI,userRecordAPI);
        return presenter;
    }

}
