/*
 * Base fragment that ties the presenter's EventBus registration to the fragment lifecycle and
 * provides the toast, loading-dialog, message-dialog and finish helpers of BaseView. Registration
 * happens in onCreate and again in onResume, sticky or not according to needRegisteSticky.
 * Unregistration happens in onPause unless needUnregisteOnPause is false, and in onDestroyView and
 * onDestroy regardless. Subclasses must set the flags before super.onCreate runs for them to
 * affect the first registration.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import com.milavan.wireless.uikit.view.CustomDialog;
import unnamed.ResourceIds;

public abstract class BaseStickyFragment extends Fragment implements BaseView {
    private static final String FRAGMENT_TAG_PROGRESS_DIALOG = "progress_dialog";

    /**
     * Captured in onCreate and null before it, which is why the show helpers check it.
     */
    protected Activity activity;

    private LoadingDialog mProgressDialog;

    protected EventBus mEventBus;

    /**
     * When false, no registration happens in onCreate or onResume, but the lifecycle hooks still
     * call unregister.
     */
    protected boolean needRegisteEventBus = true;

    protected boolean needRegisteSticky = false;

    protected boolean needUnregisteOnPause = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        activity = getActivity();

        mProgressDialog = new LoadingDialog(activity);
    }

    /**
     * May return null; every lifecycle hook checks it before touching the EventBus.
     */
    public abstract BasePresenter getPresenter();

    @Override
    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showToast(int message) {
        ToastUtil.show(getActivity(), getString(message));
    }

    /**
     * Does nothing once the host activity is gone or finishing, so a late callback does not try to
     * show a dialog on a closed window.
     */
    @Override
    public void showProgressMask(boolean flag) {
        if(activity != null && !activity.isFinishing() && mProgressDialog != null) {
            if(flag) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    public void showProgressMask(boolean flag, String message) {
        if (mProgressDialog != null && activity!= null && !activity.isFinishing()) {
            if (flag) {
                mProgressDialog.showDialog(message);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    /**
     * The cancelable flag is applied after showing; dismissing leaves the previous setting in
     * place for the next showing.
     */
    public void showProgressMask(boolean flag,boolean cancelable) {
        if(mProgressDialog != null && !activity.isFinishing()) {
            if(flag) {
                mProgressDialog.showDialog();
                mProgressDialog.setCancelable(cancelable);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    /**
     * Only when both cancelable and finishActivity are true does cancelling the dialog close the
     * host activity through finish; the listener then stays on the shared dialog for later
     * showings.
     */
    public void showProgressMask(boolean flag,boolean cancelable, final boolean finishActivity) {
        showProgressMask(flag, cancelable);
        if (cancelable && finishActivity) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    public void showMessageDialog(final String message) {
        showMessageDialog(message, null);
    }

    /**
     * The positive button runs the given function; without one, no click listener is attached to
     * it.
     */
    public void showMessageDialog(String message, final Function<Void, Void> function) {

        DialogInterface.OnClickListener listener = null;

        if (function != null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    function.execute();
                }
            };
        }

        new CustomDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getString(ResourceIds.string.confirm), listener)
                .create()
                .show();
    }

    /**
     * Skips the call when the host is already finishing or the fragment is detached, so finish can
     * safely be reached more than once.
     */
    @Override
    public void finish() {
        FragmentActivity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    public Context getViewContext() {
        return getContext();
    }
}
