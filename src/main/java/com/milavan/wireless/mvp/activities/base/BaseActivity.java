/*
 * Base for presenter-backed activities, tying the page stack, event-bus registration, flow id and
 * statistics to the activity lifecycle, and implementing BaseView's toasts, progress mask and
 * message dialog. onCreate pushes the page onto PageStackManager, creates the shared progress
 * dialog and sets the flow id. onDestroy pops the page, unregisters the buses and destroys the
 * dialog. Bus registration repeats on each resume, and unregistration happens on pause when
 * needUnregisteOnPause is set. The subclass's getPresenter may return null, which skips all bus
 * handling.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.wireless.R;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.log.pegasus.FlowIdManager;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;

public abstract class BaseActivity extends BaseToolBarActivity implements BaseView {
    /** Filled by BaseActivity$$ViewBinder from the string resources. */
    protected String LOAD_DATA_FAILED;

    /**
     * Checked in onCreate after super.onCreate and again on every onResume. A subclass must set it
     * before that check to affect the first registration.
     */
    protected boolean needRegisteEventBus = true;
    /**
     * Passed to registeEventBus on each registration.
     */
    protected boolean needRegisteSticky = false;
    /**
     * When false the bus stays registered while the activity is paused, and is unregistered only
     * in onDestroy.
     */
    protected boolean needUnregisteOnPause = true;

    /**
     * When null, onResume reports a nameless appear event and sends no page-name update.
     */
    private String mPageName = null;

    protected SingletonProgressDialog mProgressDialog;

    private Handler mHandler = new Handler();

    /**
     * Set through setSpmCntValue. A null or empty value skips the spm update in onStart.
     */
    private String mSpmCntValue;


    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate under the concrete class name, and popped first in
        // onDestroy.
        PageStackManager.getInstance().push(this.getClass().getName(), this);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. Any showProgressMask call made before this line finds it
        // null and does nothing.
        mProgressDialog = new SingletonProgressDialog(this);

        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        setFlowId();
    }

    private void setFlowId() {
        // A flow_id extra continues that flow. Without one, the flow id is reset, so a page opened
        // without the extra starts a new flow.
        if (getIntent() != null && getIntent().getStringExtra("flow_id") != null) {
            String flowId = getIntent().getStringExtra("flow_id");
            FlowIdManager.getInstance().setFlowId(flowId);
        } else {
            FlowIdManager.getInstance().resetFlowId();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            MilavanStatistics.updateSpmPage(this, mSpmCntValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        // Runs on every pause whatever the flags, pairing with pageAppear in onResume.
        MilavanStatistics.pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenReceiver.getInstance().checkForeground(BaseActivity.this);
        // On first start, onCreate and onResume both reach registeEventBus. After a pause it
        // registers the bus again.
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registeEventBus(needRegisteSticky);
        }
        if (getPageName() != null) {
            MilavanStatistics.pageAppear(this, getPageName());
            MilavanStatistics.updatePageName(this,getPageName());
        } else{
            MilavanStatistics.pageAppear(this);
        }

    }

    @Override
    protected void onDestroy() {
        PageStackManager.getInstance().pop(this);
        // Unregisters whatever needUnregisteOnPause says, and also detaches the mtop event bus.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().unregisterMtopEventBus();
        }
        super.onDestroy();
        // Destroyed after super.onDestroy and set to null, so later showProgressMask calls are
        // ignored.
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        // Returns the application context, not the activity. Use getViewActivity where an activity
        // is needed, for example for dialogs.
        return this.getApplicationContext();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(getApplicationContext(), content);
    }

    @Override
    public void showToast(int contentId) {
        ToastUtil.show(getApplicationContext(), getString(contentId));
    }

    @Override
    public void showProgressMask(boolean isShow) {
        // Does nothing once the dialog is destroyed or the activity is finishing.
        if (mProgressDialog != null && !isFinishing()) {
            if (isShow) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean isShow, boolean cancelable) {
        if (mProgressDialog != null && !isFinishing()) {
            if (isShow) {
                mProgressDialog.showDialog();
                // Cancelable is applied only when showing. Hiding leaves the earlier setting on
                // the shared dialog.
                mProgressDialog.setCancelable(cancelable);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showProgressMask(boolean isShow, boolean cancelable, boolean finishOnCancel) {
        showProgressMask(isShow, cancelable);
        // The listener is installed even on a hide call when both flags are true. No method here
        // clears it, so it remains for later cancels of the same dialog.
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
    public void showProgressMask(boolean isShow, String content) {
        if (mProgressDialog != null && !isFinishing()) {
            if (isShow) {
                mProgressDialog.showDialog(content);
            } else {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void showMessageDialog(String content) {
        showMessageDialog(content, null);
    }

    @Override
    public void showMessageDialog(String content, final Function<Void, Void> callback) {
        // With no callback the listener stays null, and confirm runs no extra action.
        DialogInterface.OnClickListener listener=null;
        if(callback!=null){
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.execute();
                }
            };
        }
        // Built on the activity context and shown at once. Unlike the progress mask, it has no
        // isFinishing check.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(content)
                .setNegativeButtonText(getString(R.string.confirm),listener)
                .create();

        dialog.show();
    }


    @Override
    public void onUserLeaveHint() {
        // Posted to the main-thread handler, so checkBackground runs after the current callback
        // returns, not inside it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenReceiver.getInstance().checkBackground(BaseActivity.this);
            }
        });
        super.onUserLeaveHint();
    }

    /**
     * Any TextView, EditText included, is empty when its text has length zero. Views of other
     * types always return false.
     */
    protected boolean isViewTextEmpty(final View v) {
        boolean isEmpty = false;
        if (v instanceof EditText) {
            isEmpty = TextUtils.isEmpty(((EditText) v).getText().toString());
        } else if (v instanceof TextView) {
            isEmpty = TextUtils.isEmpty(((TextView) v).getText().toString());
        }
        return isEmpty;
    }

    public abstract BasePresenter getPresenter();

    /**
     * Returns true here; a subclass may override it to return false.
     */
    public boolean needShowNotification() {
        return true;
    }

    /**
     * Takes effect at the next onStart.
     */
    protected void setSpmCntValue(String value) {
        mSpmCntValue = value;
    }
}
