/*
 * Base fragment that ties event bus subscribers and a loading dialog to the fragment lifecycle.
 * Subclasses supply a business object and a presenter: both are registered in onCreate and
 * onResume and unregistered in onPause and onDestroy, and the business is also unregistered in
 * onDestroyView. Flags choose sticky registration for the business and whether pausing unregisters
 * it. It also provides toast and progress-mask helpers for BaseView and reports page views and spm
 * values to analytics once a page name or spm value has been set.
 */
package com.milavan.commonsharelibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;
import unnamed.LoadingDialog;

import com.ut.mini.UTAnalytics;

public abstract class BaseStationFragment extends Fragment implements BaseView {

    public LoadingDialog mProgressDialog;
    /**
     * When false, this class never registers the business, though the presenter is still
     * registered.
     */
    protected boolean needRegisteEventBus = true;
    public boolean needRegisteSticky = false;
    /**
     * Setting this false keeps the business subscribed while paused; the presenter is unregistered
     * on pause either way.
     */
    public boolean needUnregisteOnPause = true;
    protected Activity activity;
    private String mSpmCntValue;
    private String mPageName = null;

    public abstract BaseMTopBusiness getMtopBusiness();

    public abstract BaseImpl getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated in onActivityCreated if onDestroyView nulled it, because onCreate does not run
        // again when only the view is rebuilt.
        mProgressDialog = new LoadingDialog(getActivity());
        if (needRegisteEventBus && getMtopBusiness() != null) {
            getMtopBusiness().registeEventBus(needRegisteSticky);
        }
        if (getPresenter() != null) {
            getPresenter().registeEventBusImpl();
        }
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause && getMtopBusiness() != null) {
            getMtopBusiness().unregisterEventBus();
        }
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        ToastUtil.cancelToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers what onPause unregistered; the presenter side is guarded against duplicates
        // in BaseImpl.
        if (needRegisteEventBus && getMtopBusiness() != null) {
            getMtopBusiness().registeEventBus(needRegisteSticky);
        }
        if (getPresenter() != null) {
            getPresenter().registeEventBusImpl();
        }
        // Page analytics run only after setPageName has given a non-null name.
        if (null != getPageName()) {
            UTAnalytics.a().b().a(getActivity(), getPageName());
            UTAnalytics.a().b().c(getActivity(), getPageName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getMtopBusiness() != null) {
            getMtopBusiness().unregisterEventBus();
        }
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMtopBusiness() != null) {
            getMtopBusiness().unregisterEventBus();
        }
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        ToastUtil.cancelToast();

    }

    @Override
    public void showToast(String desc) {
        ToastUtil.show(getActivity(), desc);
    }

    @Override
    public void showToast(int resid) {
        ToastUtil.show(getActivity(), getString(resid));
    }

    @Override
    public void showProgressMask(boolean isShow) {
        if (mProgressDialog != null) {
            if (isShow) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    /**
     * Searches the host activity's whole view tree, not just this fragment's view, and needs the
     * fragment to be attached.
     */
    public View findViewById(int resid) {
        return getActivity().findViewById(resid);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The spm value is pushed on every start, but only if setSpmCntValue has given a non-empty
        // one.
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            MilavanStatistics.updateSpmPage(this, mSpmCntValue);
        }
    }

    /**
     * @return the pageName
     */
    public String getPageName() {
        return mPageName;
    }

    /**
     * @param pageName the pageName to set
     */
    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public void setSpmCntValue(String spmCntValue) {
        mSpmCntValue = spmCntValue;
    }
}
