/*
 * Dagger module that keeps the view passed to its constructor and hands it out. It then builds a
 * package-list presenter from that view and a user record API resolved elsewhere in the graph.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.PackageListACDSPresenter;
import com.milavan.wireless.mvp.view.IPackageListACDSView;

import dagger.Module;
import dagger.Provides;

@Module
public class PackageListACDSModule {

    private IPackageListACDSView view;

    public PackageListACDSModule(IPackageListACDSView view){
        this.view = view;
    }

    @Provides
    public IPackageListACDSView provideView(){
        return this.view;
    }

    @Provides
    public PackageListACDSPresenter providePackageListPresenter(IPackageListACDSView view, IUserRecordAPI iUserRecordAPI){
        return new PackageListACDSPresenter(view, iUserRecordAPI);
    }
}
