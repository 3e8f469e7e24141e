/*
 * Logs into an outside platform by uploading its cookie and turns the asynchronous result into
 * view calls. The request goes out through a QueryImportPackageInfoAPI created in the constructor.
 * The outcome does not come back by callback: it arrives as an UploadOuterPlaformCookieEvent
 * passed to onEventMainThread, which clears the mask and reports success or failure.
 */
package com.milavan.wireless.mvp.presenter;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.UploadOuterPlaformCookieEvent;
import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IThirdCompanyLoginView;

public class ThirdCompanyLoginPresenter extends BasePresenter {
    public static transient volatile /* synthetic */ IpChange $ipChange;


    private IQueryImportPackageInfoAPI importPackageInfoApi;
    private IThirdCompanyLoginView loginView;

    public ThirdCompanyLoginPresenter() {
        // Created once per presenter and reused by every upload.
        this.importPackageInfoApi = new QueryImportPackageInfoAPI();
    }

    public void setLoginView(IThirdCompanyLoginView iThirdCompanyLoginView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.loginView = iThirdCompanyLoginView;
        } else {
            ipChange.ipc$dispatch("918a51ae", new Object[]{this, iThirdCompanyLoginView});
        }
    }

    /**
     * loginView must be set first. The mask shown here stays up until an UploadOuterPlaformCookieEvent
     * reaches onEventMainThread.
     */
    public void uploadOuterPlaformCookie(String str, String str2, String str3, String str4) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.loginView.showProgressMask(true);
            // The four strings are passed on in the same order, and nothing from the call is read
            // here.
            this.importPackageInfoApi.uploadOuterPlaformCookie(str, str2, str3, str4);
            return;
        }
        ipChange.ipc$dispatch("4283fc42", new Object[]{this, str, str2, str3, str4});
    }

    public void onEventMainThread(UploadOuterPlaformCookieEvent thirdCompanyLoginEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The mask is cleared before the outcome is reported, on both paths.
            this.loginView.showProgressMask(false);
            // isSuccess alone chooses between loginSuccess and loginFailed, and no other detail
            // from the event reaches the view.
            if (thirdCompanyLoginEvent.isSuccess()) {
                this.loginView.loginSuccess();
            } else {
                this.loginView.loginFailed();
            }
        } else {
            ipChange.ipc$dispatch("997ad1a", new Object[]{this, thirdCompanyLoginEvent});
        }
    }
}
