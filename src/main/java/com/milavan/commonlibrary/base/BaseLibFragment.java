/*
 * Serves as a base support-library fragment that keeps a loading dialog alive across view
 * recreation and cancels any toast on pause and destroy. On resume it reports page appearance to
 * the tracker when a page name is set, and on start it refreshes the SPM page when an SPM value is
 * set. Subclasses must call setPageName and setSpmCntValue before onResume and onStart for these
 * to take effect.
 */
package com.milavan.commonlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import unnamed.LoadingDialog;
import unnamed.SpmUtils;
import com.milavan.wireless.utils.ToastUtil;
import unnamed.UtTracker;

public abstract class BaseLibFragment extends Fragment{
    protected LoadingDialog mProgressDialog;
    protected Activity activity;
    private String mSpmCntValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created here; onDestroyView nulls it and onActivityCreated creates it again
        // when the view is recreated.
        mProgressDialog = new LoadingDialog(getActivity());
        activity=getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null == mProgressDialog) {
            mProgressDialog = new LoadingDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.cancelToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no page name the tracker is not called at all. Both calls use the same name so the
        // appeared page and the updated page name agree.
        if (getPageName() != null) {
            UtTracker.getInstance().getPageTracker().pageAppear(getActivity(), getPageName());
            UtTracker.getInstance().getPageTracker().updatePageName(getActivity(), getPageName());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mProgressDialog) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.cancelToast();
    }

    public void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    /**
     * toastMessage is a string resource id resolved through getString.
     */
    public void showToast(int toastMessage) {
        ToastUtil.show(getActivity(), getString(toastMessage));
    }

    /**
     * Does nothing while the dialog is null, which is between onDestroyView and the next
     * onActivityCreated.
     */
    public void showProgressMask(boolean isShow) {
        if (null != mProgressDialog) {
            if (isShow) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    /**
     * Searches the host activity's whole view tree, not only this fragment's view. getActivity()
     * is null while the fragment is detached.
     */
    protected View findViewById(int id) {
        return getActivity().findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null or empty value skips the SPM update.
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            SpmUtils.updateSpmPage(getActivity(), mSpmCntValue);
        }
    }

    private String mPageName = null;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String name) {
        mPageName = name;
    }

    protected void setSpmCntValue(String value) {
        mSpmCntValue = value;
    }

}
