/*
 * Presenter that starts version-list and version-set requests through fresh API objects, passes
 * the caller's listener straight through, and releases whichever API objects exist when destroyed.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.mvp.IBaseRequestListener;
import com.milavan.wireless.mvp.model.impl.GuoguoVersionListApi;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import java.util.List;

public class VersionChangePresenter extends BasePresenter {

    private GuoguoVersionListApi versionListApi;

    private GuoguoVersionSetApi versionSetApi;

    public void loadVersionList(IBaseRequestListener<List<GuoguoVersionListBean>> listener) {
        // Each call builds a new API object and overwrites the field, so onDestroy reaches only
        // the most recent one.
        versionListApi = new GuoguoVersionListApi();
        listener.showProgressMask(true);
        versionListApi.queryVersionList(listener);
    }

    public void setVersion(String targetEnv, GuoguoVersionSetApi.VersionSetListener listener) {
        versionSetApi = new GuoguoVersionSetApi();
        versionSetApi.setVersion(targetEnv,listener);

    }

    @Override
    public void onDestroy() {
        // Each field stays null until its request method has run at least once, hence the checks.
        if (versionListApi != null) {
            versionListApi.onDestroy();
        }
        if (versionSetApi != null) {
            versionSetApi.onDestroy();
        }
    }
}
