/*
 * Links the open-box view to the two APIs. openBox and obtainAuthCode start requests on the shared
 * API instances. onEvent receives OpenBoxEvent results and passes them on to the view. setView
 * must be called before any OpenBoxEvent arrives, because onEvent calls the view with no null
 * check.
 */
package com.milavan.wireless.ggcabinet.presentation.presenter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ggcabinet.data.api.impl.ObtainAuthCodeByOrderCodeAPI;
import com.milavan.wireless.ggcabinet.data.api.impl.OpenBoxApi;
import com.milavan.wireless.ggcabinet.data.event.OpenBoxEvent;
import com.milavan.wireless.ggcabinet.presentation.view.IOpenBoxView;
import com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * 开柜Presenter
 */
public class OpenBoxPresenter extends BasePresenter {

    public static transient volatile IpChange $ipChange;

    private IOpenBoxView view;
    /**
     * Taken once when the presenter is built; getInstance returns the one shared OpenBoxApi, so
     * every presenter sends through the same object.
     */
    private OpenBoxApi openBoxApi = OpenBoxApi.getInstance();

    public void setView(IOpenBoxView iOpenBoxView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("983a5248", new Object[]{this, iOpenBoxView});
            return;
        }

        this.view = iOpenBoxView;
    }

    public void openBox(OneKeyOpenBoxActivity.RequestMtopParams requestMtopParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65c1b474", new Object[]{this, requestMtopParams});
            return;
        }

        openBoxApi.requestOpenBox(requestMtopParams);
    }

    public void onEvent(OpenBoxEvent openBoxEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20d6493d", new Object[]{this, openBoxEvent});
            return;
        }

        // On success the view gets only the message; on failure it also gets the code, which for
        // Mtop errors is the ret code rather than a server response code.
        if (openBoxEvent.isSuccess()) {
            view.openBoxSuccess(openBoxEvent.message);
        } else {
            view.openBoxFailed(openBoxEvent.code, openBoxEvent.message);
        }
    }

    public void obtainAuthCode(String orderCode, String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e4c5021", new Object[]{this, orderCode, mailNo});
            return;
        }

        // Looks up the singleton on each call rather than caching it; the outcome is posted as an
        // ObtainAuthCodeByOrderCodeEvent, not through this presenter's onEvent.
        ObtainAuthCodeByOrderCodeAPI.getInstance().requestAuthCode(orderCode, mailNo);
    }

    /**
     * Hook fallback for superclass calls; no keys are known, so any name throws
     * InstantReloadException.
     */
    public static Object ipc$super(OpenBoxPresenter presenter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/ggcabinet/presentation/presenter/OpenBoxPresenter"));
    }

}
