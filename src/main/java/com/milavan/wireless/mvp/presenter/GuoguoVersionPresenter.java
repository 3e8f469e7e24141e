/*
 * Keeps the two request objects used to list versions and to choose one, and releases them when
 * the screen goes away. loadVersionList and setVersion each build a fresh API object, store it in
 * a field and start the request. Results go straight to the caller's listener, never through this
 * class. onDestroy later calls onDestroy on whichever of the two fields was set.
 */
package com.milavan.wireless.mvp.presenter;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.mvp.IBaseRequestListener;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import java.util.List;

import unnamed.GuoguoVersionListApi;

public class GuoguoVersionPresenter extends BasePresenter {
    /**
     * When this static holds an IpChange, each method below hands its call, with this and its
     * arguments, to ipc$dispatch under a fixed key instead of running its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;


    private GuoguoVersionListApi versionListApi;
    private GuoguoVersionSetApi versionSetApi;

    public void loadVersionList(IBaseRequestListener<List<GuoguoVersionListBean>> iBaseRequestListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Overwrites any earlier list request, so onDestroy only reaches the most recent one.
            this.versionListApi = new GuoguoVersionListApi();
            // The mask is switched on before the request starts, and nothing in this class
            // switches it off.
            iBaseRequestListener.showProgressMask(true);
            this.versionListApi.fetchGuoguoVersionList(iBaseRequestListener);
            return;
        }
        ipChange.ipc$dispatch("4065027f", new Object[]{this, iBaseRequestListener});
    }

    public void setVersion(String str, GuoguoVersionSetApi.VersionSetListener versionSetListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.versionSetApi = new GuoguoVersionSetApi();
            this.versionSetApi.setVersion(str, versionSetListener);
            return;
        }
        ipChange.ipc$dispatch("a5e743ac", new Object[]{this, str, versionSetListener});
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Either field is still null if its method was never called, hence the separate
            // checks.
            GuoguoVersionListApi guoguoVersionListApi = this.versionListApi;
            if (guoguoVersionListApi != null) {
                guoguoVersionListApi.onDestroy();
            }
            GuoguoVersionSetApi guoguoVersionSetApi = this.versionSetApi;
            if (guoguoVersionSetApi != null) {
                guoguoVersionSetApi.onDestroy();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a6532022", new Object[]{this});
    }
}
