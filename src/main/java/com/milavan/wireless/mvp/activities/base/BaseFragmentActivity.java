/*
 * Base screen for MVP activities, tying the activity lifecycle to a presenter that subclasses
 * supply through getPresenter, to a page stack, to statistics, flow and feedback tracking, and to
 * one lazily created loading dialog. onCreate pushes the screen onto the page stack, registers the
 * presenter on the event bus and reports the page's appearance. onResume registers again, and
 * onPause unregisters when needUnregisteOnPause is set. onDestroy pops the page, unregisters and
 * releases the presenter and dismisses the dialog. Activity results are passed on to a web
 * fragment held by weak reference, and the BaseView calls for toasts, progress masks and message
 * dialogs are answered here.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.components.ScreenReceiver;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.event.DismissProgressEvent;
import unnamed.LoadingDialog;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;

import java.util.List;

import unnamed.FlowTracker;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * getPresenter may return null; every event bus and release step checks for that and is skipped.
 */
public abstract class BaseFragmentActivity extends BaseToolBarFragmentActivity implements BaseView {
    private static final String TAG = BaseFragmentActivity.class.getName();

    /*
     * 是否自动注册eventBus
     * */
    public boolean needRegisteEventBus = true;
    /**
     * Passed to registerEventBus in both onCreate and onResume, so it must be set before
     * super.onCreate to affect the first registration.
     */
    public boolean needRegisteSticky = false;

    /**
     * When true, the presenter is unregistered in each onPause and registered again in the next
     * onResume, so events only arrive while the screen is in front; when false, registration lasts
     * until onDestroy.
     */
    public boolean needUnregisteOnPause = true;

    /**
     * Created on the first showProgressMask call and then shared by every overload and by the
     * DismissProgressEvent handler.
     */
    private LoadingDialog mProgressDialog;
    /**
     * 网页的Fragment的弱引用
     */
    public WeakReference<Fragment> mLuceneWebFragment;

    /**
     * Created on the thread that builds the activity, and used to defer onPageLeft until after
     * onUserLeaveHint returns.
     */
    private Handler mHandler = new Handler();


    public boolean needShowNotification() {
        return true;
    }

    /**
     * Null until setPageName is called; onCreate reports onAppear under this name, so a subclass
     * must set it before calling super.onCreate.
     */
    private String mPageName;

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super is called first, then the result goes to the web fragment only if a reference was
        // set and the fragment has not been collected.
        if (mLuceneWebFragment != null) {
            Fragment lddFragment = mLuceneWebFragment.get();
            if (lddFragment != null) {
                lddFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Passing null clears the reference, so later activity results are no longer passed on.
     */
    public void setLuceneWebFragmentWeakRef(Fragment lucene) {
        if (lucene == null) {
            mLuceneWebFragment = null;
        } else {
            mLuceneWebFragment = new WeakReference<Fragment>(lucene);
        }
    }

    public void setNeedUnregisteOnPause(boolean unregisteOnUnregiste) {
        this.needUnregisteOnPause = unregisteOnUnregiste;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate, keyed by class name, and popped by instance in onDestroy.
        PageStackManager.getInstance().push(this.getClass().getName(), this);
        // This runs before the subclass code that follows its super.onCreate call, so a presenter
        // created after that returns null here and is first registered in onResume.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
        super.onCreate(savedInstanceState);
        StatisticsTracker.skipPage(this);
        setFlowId();
        FeedbackV2DataMgr.getInstance().reportPageEvent(getPageName(), this,"onAppear");
    }

    /**
     * A screen opened without a flow_id extra resets the tracker, so it does not carry on the
     * previous screen's flow id.
     */
    private void setFlowId() {
        if (getIntent() != null && getIntent().getStringExtra("flow_id") != null) {
            String flowId = getIntent().getStringExtra("flow_id");
            FlowTracker.getInstance().setFlowId(flowId);
        } else {
            FlowTracker.getInstance().resetFlowId();
        }
    }

    /**
     * 用于更换内容
     *
     * @param containerViewId
     * @param fragment
     */
    public void replaceFragment(int containerViewId, Fragment fragment) {
        // commitAllowingStateLoss avoids the IllegalStateException thrown after
        // onSaveInstanceState, at the cost that the replacement can be lost if state is restored;
        // any other exception is recorded under the Launch point and swallowed, so the caller gets
        // no error.
        try {
            FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(containerViewId, fragment);
            //Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Launch, "BaseFragmentActivity replaceFragment error", e, null);
        }

    }

    /**
     * Same as the two-argument form; the tag lets the fragment be found again with
     * findFragmentByTag.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        try {
            FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(containerViewId, fragment, tag);
            //Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Launch, "BaseFragmentActivity replaceFragment error", e, null);
        }
    }

    /**
     * Chosen by overload resolution when the argument's static type is BaseFragment; the body
     * matches the Fragment version.
     */
    public void replaceFragment(int containerViewId, BaseFragment fragment) {
        try {
            FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(containerViewId, fragment);
            //Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Launch, "BaseFragmentActivity replaceFragment error", e, null);
        }
    }

    public void replaceFragment(int containerViewId, BaseFragment fragment, String tag) {
        try {
            FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
            mTransaction.replace(containerViewId, fragment, tag);
            //Caused by: java.lang.IllegalStateException: Can not perform this action after onSaveInstanceState
            mTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Launch, "BaseFragmentActivity replaceFragment error", e, null);
        }
    }


    @Override
    protected void onDestroy() {
        // The page is popped before super.onDestroy, while the presenter is unregistered and
        // released after it.
        PageStackManager.getInstance().pop(this);
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().release();
        }
        // Only set if a progress mask was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
        FeedbackV2DataMgr.getInstance().reportPageEvent(getPageName(), this, "onDisappear");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells ScreenReceiver this screen is in front; onUserLeaveHint reports the matching
        // leave.
        ScreenReceiver.getInstance().onPageResumed(this);

        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        StatisticsTracker.pageDisAppear(this);
    }

    @Override
    public void onUserLeaveHint() {
        // Posted instead of called directly, so onPageLeft runs after this callback and
        // super.onUserLeaveHint have returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenReceiver.getInstance().onPageLeft(BaseFragmentActivity.this);
            }
        });
        super.onUserLeaveHint();
    }


    @Override
    public void showToast(String toast) {
        // The application context is used, so the toast keeps no reference to the activity.
        ToastUtil.show(this.getApplicationContext(), toast);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this.getApplicationContext(), getString(resId));
    }

    @Override
    public void showProgressMask(boolean show) {

        // After this the null check below always passes; only the isFinishing guard can skip the
        // call.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        if (mProgressDialog != null && !this.isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    @Deprecated
    public void showProgressMask(boolean show, final String msg) {
        // Same as the single-argument form, but shows msg in the dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        if (mProgressDialog != null && !this.isFinishing()) {
            if (show) {
                mProgressDialog.showDialog(msg);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean backAble) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        if (mProgressDialog != null && !this.isFinishing()) {
            if (show) {
                mProgressDialog.showDialog();
                // Cancelable is set after showing; backAble false means the back key does not
                // cancel the mask.
                mProgressDialog.setCancelable(backAble);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }


    @Override
    public void showProgressMask(boolean show, boolean canCancel, boolean cancelTofinish) {
        // For example, show=true, canCancel=true, cancelTofinish=true makes the mask cancelable
        // and attaches a listener to the shared dialog that finishes the activity on cancel; with
        // canCancel false no listener is attached.
        showProgressMask(show, canCancel);
        if (canCancel && cancelTofinish && mProgressDialog != null) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    BaseFragmentActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        showMessageDialog(msg, null);
    }


    @Override
    public void showMessageDialog(final String msg, final Function<Void, Void> function) {
        // PopupConfig picks between the two dialog styles; both show msg with a single confirm
        // button, and a null function means the click runs nothing else.
        if (PopupConfig.isNewDialogEnabled()) {
            new TextDialogBuilder(this)
                    .withContent(msg)
                    .setMainButton(getString(R.string.confirm), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (function != null) {
                                function.execute();
                            }
                        }
                    }).buildDialog().show();
        } else {
            // A null listener is passed to the older builder when there is no function.
            DialogInterface.OnClickListener listener = null;
            if (function != null) {
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        function.execute();
                    }
                };
            }
            new CustomDialog.Builder(this)
                    .setMessage(msg)
                    .setNegativeButton(getString(R.string.confirm), listener)
                    .create().show();
        }
    }

    @Nullable
    private String getFragmentSpmCntValue() {
        // Looks only at the first fragment from getFragments; an empty or null list, or a first
        // fragment that is not a BaseFragment, gives null.
        String result = null;
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof BaseFragment) {
                result = ((BaseFragment) fragment).getSpmCntValue();
            }
        }
        return result;
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, not the activity; callers needing the activity use
        // getViewActivity.
        return this.getApplicationContext();
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    /**
     * Called at every lifecycle step that touches the event bus, so it should return the same
     * instance each time.
     */
    public abstract BasePresenter getPresenter();

    /**
     * 关闭掉其他loading框
     */
    public void onEventMainThread(DismissProgressEvent dismissProgressEvent) {
        // Dismisses only this screen's shared dialog, and does nothing while the activity is
        // finishing or before any mask was shown.
        if (mProgressDialog != null && !this.isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }

    /** The screen itself, for code shared with the fragments that calls getActivity(). */
    public Activity getActivity() {
        return this;
    }
}
