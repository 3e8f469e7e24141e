/*
 * Base fragment that ties two subclass-supplied event-bus presenters to the fragment lifecycle. It
 * registers them in onCreate and again in each onResume, and unregisters them in onPause,
 * onDestroyView and onDestroy. It keeps a loading dialog for showProgressMask that exists only
 * while a view exists, and sends toasts through ToastUtils. It reports the page name to analytics
 * on resume and sets the spm value on start.
 */
package com.milavan.commonsharelibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import unnamed.AnalyticsFacade;
import unnamed.EventBusPresenterImpl;
import unnamed.BaseView;
import unnamed.EventBusPresenter;
import unnamed.SpmTracker;
import unnamed.ToastUtils;
import unnamed.LoadingDialog;

public abstract class BaseStickyStationFragment extends Fragment implements BaseView {
    protected Activity activity;
    /**
     * These three flags are read in each onCreate, onResume and onPause. A subclass must change
     * them before super.onCreate runs for the first registration to use the new value.
     */
    protected boolean needRegisteEventBus = true; //默认是需要注册生命周期管理的普通事件
    protected boolean needRegisteSticky = false;//默认是不需要注册去同步StickyEvent事件，需手动打开
    protected boolean needUnregisteOnPause = true;//默认是在pause反注册
    private String mPageName = null;
    private String mSpmCntValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog lives from onCreate until onDestroyView, which releases it and sets it to
        // null; onActivityCreated creates it again when the view is recreated.
        mProgressDialog = new LoadingDialog(getActivity());
        // onCreate registers here, and onResume registers again after every pause because onPause
        // unregisters. The sticky flag is passed through on both paths.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        if (getPresenterImpl() != null) {
            getPresenterImpl().registeEventBusImpl();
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
        // When needUnregisteOnPause is false, the main presenter stays registered through pause
        // until onDestroyView or onDestroy. The impl presenter is unregistered on every pause
        // regardless.
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        if (getPresenterImpl() != null) {
            getPresenterImpl().unregisterEventBus();
        }
        // Cancels any pending toast so it does not outlive the visible page.
        ToastUtils.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        if (getPresenterImpl() != null) {
            getPresenterImpl().registeEventBusImpl();
        }
        // Page tracking runs only if setPageName was called with a non-null name before this
        // resume.
        if (getPageName() != null) {
            // page tracking with the page name set by the UI
            AnalyticsFacade.getInstance().getPageTracker().pageAppear(getActivity(), getPageName());
            AnalyticsFacade.getInstance().getPageTracker().updatePageName(getActivity(), getPageName());
        }
    }

    public abstract EventBusPresenter getPresenter();

    public abstract EventBusPresenterImpl getPresenterImpl();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the main presenter is unregistered when the view goes away. The impl presenter
        // waits for onPause or onDestroy.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        if (mProgressDialog != null) {
            mProgressDialog.release();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        if (getPresenterImpl() != null) {
            getPresenterImpl().unregisterEventBus();
        }
        ToastUtils.cancel();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showToast(int messageId) {
        ToastUtils.show(getActivity(), getString(messageId));
    }

    /**
     * This is null between onDestroyView and the next onActivityCreated. During that gap,
     * showProgressMask silently does nothing.
     */
    public LoadingDialog mProgressDialog;

    @Override
    public void showProgressMask(boolean show) {
        if (mProgressDialog != null) {
            if (show) {
                mProgressDialog.show();
            } else {
                mProgressDialog.hide();
            }
        }
    }

    /**
     * Searches the host activity's whole hierarchy, not this fragment's view. It needs the
     * fragment attached, because getActivity() is null otherwise.
     */
    public View findViewById(int id) {

        return getActivity().findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The spm value applies only if setSpmCntValue gave a non-empty string before onStart. A
        // later change takes effect on the next start.
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            SpmTracker.setSpmCnt(this, mSpmCntValue);
        }
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String mPageName) {
        this.mPageName = mPageName;
    }

    public void setSpmCntValue(String mSpmCntValue) {
        this.mSpmCntValue = mSpmCntValue;
    }
}
