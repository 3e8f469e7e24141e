/*
 * Base fragment for MVP screens that keeps BaseRoboFragment's lifecycle but inflates no layout and
 * binds no ButterKnife views, so subclasses build their own view. The presenter registers in
 * onCreate and onResume. It drops in onPause when needUnregisteOnPause is true, and always in
 * onDestroyView and onDestroy. The progress dialog is rebuilt per view. onDestroy clears the cache
 * and cancels toasts, and in debug mode hands the fragment to the performance watcher. Unlike
 * BaseRoboFragment it does not pass the fragment to the leak watcher, and its flags are protected.
 */
package com.milavan.wireless.mvp.activities.base;

import android.content.Context;
import android.content.DialogInterface;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.uikit.view.CustomDialog;
import android.support.v4.app.FragmentActivity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindString;

import roboguice.fragment.RoboFragment;

import com.milavan.wireless.PerformanceCheckHandler;
import com.milavan.wireless.R;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import unnamed.CacheCleaner;

public abstract class BaseRoboStickyFragment extends RoboFragment implements BaseView {

    /**
     * Nothing here calls ButterKnife.bind, so these stay null unless a subclass binds this
     * fragment.
     */
    @BindString(R.string.common_network_error)
    protected String COMMON_NETWORK_ERROR;
    @BindString(R.string.load_data_failed)
    protected String LOAD_DATA_FAILED;
    protected boolean needRegisteEventBus = true;
    protected boolean needRegisteSticky = false;
    protected boolean needUnregisteOnPause = true;
    protected EventBus mEventBus;

    public SingletonProgressDialog mProgressDialog;
    /**
     * Set once in onCreate and never cleared by this class.
     */
    protected Activity activity;

    public abstract BasePresenter getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created anew on each onCreate. onDestroyView destroys and nulls it, so mask calls do
        // nothing until onActivityCreated creates it again for a recreated view.
        mProgressDialog = new SingletonProgressDialog(getActivity());

        // On a first start the presenter registers here and again in onResume.
        if(needRegisteEventBus && getPresenter()!=null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilds only after onDestroyView has nulled it, so the instance made in onCreate
        // survives the first onActivityCreated.
        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the flag false, the presenter stays registered through pause until onDestroyView.
        if(needUnregisteOnPause && getPresenter()!=null) {
            getPresenter().unregisterEventBus();
        }
        ToastUtil.cancelToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whatever needUnregisteOnPause says.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        // Watched only in debug mode; the cache clear and toast cancel run in every build.
        if(MilavanInitializer.getInstance(null).isDebugMode()) {
            PerformanceCheckHandler.getInstance().watch(this);
        }
        CacheCleaner.getInstance().clear();
        ToastUtil.cancelToast();
    }

    @Override
    public void showToast(String message){
        // getActivity() is null once detached, and getString needs an attached fragment.
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showToast(int resId){
        ToastUtil.show(getActivity(), getString(resId));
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

    /*
     * The rest of BaseView, as BaseFragmentActivity gives it: the shared progress dialog with a
     * text or a cancel choice, a message dialog with one confirm button, and the view's context.
     */
    @Override
    public void showProgressMask(boolean isShow, String content) {
        if (mProgressDialog != null) {
            if (isShow) {
                mProgressDialog.showDialog(content);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean isShow, boolean cancelable) {
        showProgressMask(isShow);
        // Cancelable is applied only when showing, after the dialog is shown.
        if (isShow && mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    @Override
    public void showProgressMask(boolean isShow, boolean cancelable, boolean finishOnCancel) {
        showProgressMask(isShow, cancelable);
        // Example: (true, true, true) shows a cancelable dialog whose cancel finishes the host
        // activity; (true, false, true) sets no listener.
        if (cancelable && finishOnCancel && mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    @Override
    public void showMessageDialog(String content) {
        showMessageDialog(content, null);
    }

    @Override
    public void showMessageDialog(String content, final Function<Void, Void> callback) {
        DialogInterface.OnClickListener listener = null;
        // With a null callback the listener stays null, so the confirm button runs no callback.
        if (callback != null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.execute();
                }
            };
        }
        // Built on the host activity, so the fragment must be attached.
        new CustomDialog.Builder(getActivity())
                .setMessage(content)
                .setNegativeButton(getString(R.string.confirm), listener)
                .create().show();
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public Context getViewContext() {
        // Returns the fragment's own context, which is null when detached.
        return getContext();
    }

    @Override
    public void finish() {
        FragmentActivity fragmentActivity = getActivity();
        // Does nothing when detached or when the activity is already finishing.
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.finish();
        }
    }
}
