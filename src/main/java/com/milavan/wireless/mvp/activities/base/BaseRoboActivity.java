/*
 * Base activity for MVP screens that implements BaseView on RoboGuice's fragment activity. The
 * presenter's event-bus registration follows the lifecycle: it registers in onCreate and again in
 * onResume, drops in onPause when needUnregisteOnPause is true, and always drops in onDestroy. One
 * progress dialog lives from onCreate to onDestroy. Page appear and disappear events go to
 * MilavanStatistics, and toasts are cancelled on pause and destroy. Subclasses supply the
 * presenter; when it is null, every bus step is skipped.
 */
package com.milavan.wireless.mvp.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;

import roboguice.activity.RoboFragmentActivity;

import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.ScreenReceiver;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.ActivityLeaveHintTask;

/**
 * 1、自定义的SingletonProgressDialog
 * 2、网络请求失败提示所用字符串
 */
public abstract class BaseRoboActivity extends RoboFragmentActivity implements BaseView{

    /**
     * Filled from the string resource only when a ButterKnife bind call runs on this activity;
     * until then it is null.
     */
    @BindString(R.string.load_data_failed)
    public String LOAD_DATA_FAILED;
    /**
     * These flags are read in onCreate, onResume and onPause, so a subclass must set them before
     * those run.
     */
    protected boolean needRegisteEventBus = true;
    protected boolean needRegisteSticky = false;
    public boolean needUnregisteOnPause = true;
    /**
     * While null, onResume reports the page without a name; set it before onResume for it to be
     * used.
     */
    private String mPageName = null;
    /**
     * Read in onStart; null or empty skips the spm update.
     */
    private String mSpmCntValue;

    public SingletonProgressDialog mProgressDialog;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Built while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler mHandler = new Handler();

    public abstract BasePresenter getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new SingletonProgressDialog(this);
        // onResume registers again right after this, so on a first start registeEventBus runs
        // twice.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
    }

    @Override
    public void onStart() {
            super.onStart();
            if(!TextUtils.isEmpty(mSpmCntValue)) {
                MilavanStatistics.updateSpmPage (this, mSpmCntValue);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With needUnregisteOnPause false, the presenter stays registered while paused and is
        // dropped only in onDestroy.
        if(needUnregisteOnPause && getPresenter()!=null) {
            getPresenter().unregisterEventBus();
        }
        ToastUtil.cancelToast();
        MilavanStatistics.pageDisAppear(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenReceiver.getInstance().callOnResume(this);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        // A name set through setPageName is also pushed as the current page name; without one,
        // only the bare appear event is sent.
        if (getPageName() != null) {
            MilavanStatistics.pageAppear(this, getPageName());
            MilavanStatistics.updatePageName(this, getPageName());
        } else {
            MilavanStatistics.pageAppear(this);
        }
    }

    @Override
    public void onDestroy() {
        if(getPresenter()!=null) {
            getPresenter().unregisterEventBus();
        }
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            // Nulling it makes later showProgressMask calls do nothing instead of touching a
            // destroyed dialog.
            mProgressDialog = null;
        }
        ToastUtil.cancelToast();
    }

    @Override
    public void showToast(String message){
        ToastUtil.show(getApplicationContext(), message);
    }

    @Override
    public void showToast(int resId){
        ToastUtil.show(getApplicationContext(), getString(resId));
    }

    @Override
    public void showProgressMask(boolean isShow) {
        // Before onCreate and after onDestroy the dialog is null, so the call is ignored.
        if (mProgressDialog != null) {
            if (isShow) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void onUserLeaveHint() {

        // Posting defers the task until this callback and super.onUserLeaveHint have both
        // returned.
        mHandler.post(new ActivityLeaveHintTask(this));

        super.onUserLeaveHint();
    }

    /**
     * EditText is a TextView, so both branches test the same text; any other view, or null, gives
     * false. For example, a TextView holding "" gives true and an ImageView gives false.
     */
    public boolean isViewTextEmpty(View view) {
        if (view instanceof EditText) {
            return TextUtils.isEmpty(((EditText) view).getText().toString());
        } else if (view instanceof TextView) {
            return TextUtils.isEmpty(((TextView) view).getText().toString());
        }
        return false;
    }

    /**
     * Takes effect at the next onStart.
     */
    public void setSpmCntValue(String spmCntValue) {
        this.mSpmCntValue = spmCntValue;
    }
}
