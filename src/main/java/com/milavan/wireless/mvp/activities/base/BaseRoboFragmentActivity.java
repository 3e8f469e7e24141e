/*
 * Base bottom-bar activity for MVP screens that implements BaseView and carries two injected
 * services, which BaseRoboFragmentActivity_MembersInjector fills. Unlike BaseRoboActivity, it
 * builds the progress dialog and registers the presenter before super.onCreate. It saves no
 * instance state and finishes itself whenever state is restored. The presenter's bus registration
 * follows onCreate, onResume, onPause and onDestroy, and page appear and disappear events go to
 * MilavanStatistics. Two helpers put BaseRoboFragment instances into a container.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.uikit.view.CustomDialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindString;

import com.milavan.commonlibrary.navigation.BaseBottomBarActivity;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.ScreenReceiver;
import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.dagger.module.ActivityModule;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;

import javax.inject.Inject;

import unnamed.CacheCleaner;
import unnamed.FragmentActivityLeaveHintTask;

public abstract class BaseRoboFragmentActivity extends BaseBottomBarActivity implements BaseView {

    @BindString(R.string.load_data_failed)
    protected String LOAD_DATA_FAILED;

    protected boolean needRegisteEventBus = true;
    public boolean needRegisteSticky = false;
    public boolean needUnregisteOnPause = true;
    private String mPageName = null;
    private String mSpmCntValue;

    /**
     * Set by the members injector after the supertype's members, not by anything in this class.
     */
    @Inject
    IAlipayInfoAPI alipayInfoAPI;

    @Inject
    SharedPreUtils mSharedPreUtils;

    public SingletonProgressDialog mProgressDialog;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Built while the activity is constructed, so posted tasks run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Read in onPause; turning it off keeps the presenter registered until onDestroy.
     */
    public void setNeedUnregisteOnPause(boolean needUnregisteOnPause) {
        this.needUnregisteOnPause = needUnregisteOnPause;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so getPresenter must not rely on anything the
        // superclass sets up there.
        mProgressDialog = new SingletonProgressDialog(this);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!TextUtils.isEmpty(mSpmCntValue)) {
            MilavanStatistics.updateSpmPage (this, mSpmCntValue);
        }
    }

    /**
     * The empty body does not call super, so neither this class nor its superclasses write
     * anything to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    //状态恢复时直接结束当前页面
    private void forceReloginAfterAppReset() {
        Log.i("Milavan", "forceReloginAfterAppReset");
        BaseRoboFragmentActivity.this.finish();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs only when the system recreates the activity with saved state; once super has
        // restored, the page is finished at once.
        super.onRestoreInstanceState(savedInstanceState);
        forceReloginAfterAppReset();
    }

    /**
     * Uses commit(), unlike replaceFragment, and catches nothing, so any exception from the
     * transaction reaches the caller.
     */
    protected void addFragment(int resourceId, BaseRoboFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(resourceId, fragment);
        ft.commit();
    }

    public void replaceFragment(int id, BaseRoboFragment fragment) {

        // Any exception from building or committing the transaction is logged and not rethrown.
        try {
            Log.i("BaseRoboFrag", "replaceFragment");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(id, fragment);
            // commitAllowingStateLoss lets the replace go through even after state has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(BaseRoboFragmentActivity.class.getSimpleName(), "replaceFragment error. ", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs before the presenter is unregistered, the reverse of the order
        // in BaseRoboActivity.
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            // Nulling it makes later showProgressMask calls do nothing.
            mProgressDialog = null;
        }
        ToastUtil.cancelToast();
        CacheCleaner.getInstance().clear();
    }

    public abstract BasePresenter getPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        ScreenReceiver.getInstance().callOnResume(this);
        // On a first start this is the second registration, after the one in onCreate.
        if (needRegisteEventBus && getPresenter()!=null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        // A name set through setPageName is also pushed as the current page name; otherwise only
        // the bare appear event is sent.
        if (getPageName() != null) {
            MilavanStatistics.pageAppear(this, getPageName());
            MilavanStatistics.updatePageName(this, getPageName());
        } else {
            MilavanStatistics.pageAppear(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(needUnregisteOnPause && getPresenter()!=null) {
            getPresenter().unregisterEventBus();
        }
        ToastUtil.cancelToast();
        MilavanStatistics.pageDisAppear(this);
    }

    @Override
    public void onUserLeaveHint() {

        // Posting defers the task until this callback and super.onUserLeaveHint have returned.
        mHandler.post(new FragmentActivityLeaveHintTask(this));

        super.onUserLeaveHint();
    }

    @Override
    public void showToast(String message){
        // Shown with the application context, not the activity.
        ToastUtil.show(getApplicationContext(), message);
    }

    @Override
    public void showToast(int resId){
        ToastUtil.show(getApplicationContext(), getString(resId));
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
     * Builds a new module on every call, bound to this activity.
     */
    public ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public AppComponent getAppComponent() {
        return MilavanApplication.getInstance().component();
    }

    /**
     * Read in onStart; null or empty skips the spm update.
     */
    public void setSpmCntValue(String spmCntValue) {
        this.mSpmCntValue = spmCntValue;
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
        // Example: (true, true, true) shows a cancelable dialog whose cancel finishes this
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
        new CustomDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton(getString(R.string.confirm), listener)
                .create().show();
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, unlike the fragment bases, which return their own
        // context.
        return getApplicationContext();
    }
}
