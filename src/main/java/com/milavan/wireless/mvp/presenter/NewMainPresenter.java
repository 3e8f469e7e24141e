/*
 * Turns event-bus events into main-screen actions on the view: a first click on order import, a
 * change of package-list strategy, and an app-update result that opens the update dialog. Each
 * handler calls the view directly, so setView must run before events arrive. By the event-bus
 * naming convention, onEventMainThread is delivered on the main thread.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.AppUpdateEvent;
import com.milavan.wireless.eventbus.event.FirstClickImportOrderEvent;
import com.milavan.wireless.eventbus.event.UpdatePackageListStrategyEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.INewMainView;
import com.milavan.wireless.utils.LOG;

public class NewMainPresenter extends BasePresenter {

    private INewMainView mView;

    public void setView(INewMainView mView) {
        this.mView = mView;
    }

    public void onEvent(FirstClickImportOrderEvent event) {
        mView.onFirstClickImportOrder();
    }

    public void onEvent(UpdatePackageListStrategyEvent event) {
        LOG.d("pkgstrategy", "UpdatePackageListStrategyEvent:" + event.getStrategy());
        // The strategy arrives as a string, and a non-numeric value makes parseInt throw. Strategy
        // 1 keeps the current fragment; 2 and any other number, for example "3" through default,
        // switch to the ACDS package fragment.
        switch (Integer.parseInt(event.getStrategy())) {
            case 1:
                break;
            case 2:
                mView.switchToACDSPackageFragment();
                break;
            default:
                mView.switchToACDSPackageFragment();
                break;
        }
    }

    public void onEventMainThread(AppUpdateEvent event) {
        // The dialog opens only for a non-null, successful event with a non-null update config; in
        // every other case the event is ignored.
        if (null != event) {
            if (event.isSuccess()) {
                if (null != event.getUpdateConfig()) {
                    mView.showUpdateDialog(event.getUpdateConfig());
                }
            }
        }
    }

}
