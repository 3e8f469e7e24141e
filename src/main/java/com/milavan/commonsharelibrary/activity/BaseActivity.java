/*
 * Abstract base activity that ties a page's MTop business object and presenter to the lifecycle,
 * subscribing them to the event bus on create and resume and unsubscribing them on pause and
 * destroy. It reports page appear, disappear, names and spm values to MilavanStatistics, owns a
 * loading dialog, and applies library slide transitions on navigation and finish, except for the
 * station activity. It also listens for a local session-expired broadcast that forces a login and
 * finishes the page if the user cancels. Subclasses supply getMtopBusiness and getPresenter,
 * either of which may be null.
 */
package com.milavan.commonsharelibrary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.milavan.commonlibrary.navigation.BaseBottomBarActivity;
import com.milavan.commonsharelibrary.R;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.base.BaseView;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.StatusBarProxy;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.commonlibrary.utils.login.MilavanLogin;
import com.milavan.commonsharelibrary.utils.login.MilavanLoginCallBack;
import unnamed.LoadingDialog;
import com.taobao.login4android.broadcast.LoginAction;

public abstract class BaseActivity extends BaseBottomBarActivity implements BaseView {
    /**
     * Checked in onCreate and onResume. When false, the MTop business is never subscribed here,
     * though onDestroy still unsubscribes it, and so does onPause when needUnregisteOnPause is
     * true.
     */
    protected boolean needRegisteEventBus = true;
    /**
     * Used only by the onCreate subscription; onResume always subscribes non-sticky.
     */
    protected boolean needRegisteSticky = false;
    /**
     * When false, onPause leaves the MTop business subscribed, so it keeps receiving events while
     * paused until onDestroy unsubscribes it.
     */
    public boolean needUnregisteOnPause = true;
    protected LoadingDialog mProgressDialog;
    private String componentName = "";
    private boolean openImmersedMode = false;
    private boolean immersed;
    private LoginSessionExpiredReceive sessionExpiredReceive;
    private IntentFilter loginIntentFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any subclass code can call showProgressMask, and released in onDestroy.
        mProgressDialog = new LoadingDialog(this);
        // Full class name of the concrete activity, compared against the station activity to
        // decide whether to skip the slide transitions.
        componentName = this.getComponentName().getClassName();
        if (needRegisteEventBus) {
            if (getMtopBusiness() != null) {
                getMtopBusiness().registeEventBus(needRegisteSticky);
            }

            if (openImmersedMode) {
                if (componentName.equals("com.milavan.cainiaostation.activitys.StationActivity")) {
                    if (Build.USER.equals("flyme")) {
                        immersed = StatusBarProxy.setImmersedWindow(getWindow());

                        if (immersed) {
                            StatusBarProxy.setStatusBarDarkIconFlyme(getWindow(), true);
                        }
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        if (Build.BRAND.equals("Xiaomi")) {
                            immersed = StatusBarProxy.setImmersedWindow(getWindow());

                            if (immersed) {
                                StatusBarProxy.setStatusBarDarkIconMiui(this, true);
                            }
                        } else {
                            immersed = StatusBarProxy.setImmersedWindow(getWindow());
                        }

                    }
                }
            }
        }

        // Presenter subscription runs whether or not needRegisteEventBus is set.
        if (getPresenter() != null) {
            getPresenter().registeEventBusImpl();
        }

        // Unregistered only in onDestroy, so session expiry is handled for the whole created
        // lifetime, not only while visible.
        registerSessionExpiredReceive();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRegisteEventBus) {
            // Re-subscribes after onPause dropped the subscription; on first start this follows
            // the onCreate subscription.
            if (getMtopBusiness() != null) getMtopBusiness().registeEventBus(false);
        }
        if (getPresenter() != null) {
            getPresenter().registeEventBusImpl();
        }
        // A page name set through setPageName is reported with the appear event and made current;
        // otherwise the activity alone is reported.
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
        if (needUnregisteOnPause && getMtopBusiness() != null) {
            getMtopBusiness().unregisterEventBus();
        }
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }
        MilavanStatistics.pageDisAppear(this);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        // The station activity keeps the system transition; every other page uses the library's
        // push-left animations.
        if (!componentName.contains("com.milavan.cainiaostation.activitys.StationActivity")) {
            overridePendingTransition(R.anim.lib_push_left_in, R.anim.lib_push_left_out);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // On Android's Activity, plain startActivity calls also route through this overload, so
        // they get the same transition.
        super.startActivityForResult(intent, requestCode, options);
        if (!componentName.contains("com.milavan.cainiaostation.activitys.StationActivity")) {
            overridePendingTransition(R.anim.lib_push_left_in, R.anim.lib_push_left_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!componentName.contains("com.milavan.cainiaostation.activitys.StationActivity")) {
            // No enter animation is given for the page underneath; this page leaves with the
            // push-right-out animation.
            overridePendingTransition(0, R.anim.lib_push_right_out);
        }
    }

    /**
     * Each call creates a new receiver and filter; it runs once from onCreate, matching the single
     * unregister in onDestroy.
     */
    private void registerSessionExpiredReceive() {
        sessionExpiredReceive = new LoginSessionExpiredReceive();
        loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("com.milavan.cainiaostation.SESSION_EXPIRED");
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionExpiredReceive, loginIntentFilter);
    }

    /**
     * Inner non-static class, so it can reach the enclosing activity to start the login and finish
     * the page.
     */
    class LoginSessionExpiredReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.milavan.cainiaostation.SESSION_EXPIRED".equals(intent.getAction())) {
                // On success the callback removes itself from MilavanLogin.
                MilavanLogin.getInstance().forceLogin(new MilavanLoginCallBack(BaseActivity.this) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        MilavanLogin.getInstance().removeCallback(this);
                    }

                    @Override
                    public void onFailed(LoginAction action) {
                        super.onFailed(action);
                        // Only a cancel finishes the page; other failure actions leave it open.
                        if (LoginAction.NOTIFY_LOGIN_CANCEL.equals(action)) {
                            BaseActivity.this.finish();
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes unconditionally, even if onPause already did.
        if (getMtopBusiness() != null) {
            getMtopBusiness().unregisterEventBus();
        }
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }

        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            // Nulled so showProgressMask does nothing if called after destroy.
            mProgressDialog = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionExpiredReceive);
        ToastUtil.cancelToast();
    }

    public abstract BaseMTopBusiness getMtopBusiness();

    public abstract BaseImpl getPresenter();

    /**
     * NEW_TASK with CLEAR_TOP brings an existing target instance in the task forward and clears
     * the activities above it. The current page finishes only when finishCurrent is true.
     */
    protected void startActivity(Class target, Bundle bundle, boolean finishCurrent) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, target);
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
        overridePendingTransition(R.anim.lib_push_left_in, R.anim.lib_push_left_out);
    }

    /**
     * Same as the Class overload, but resolves the target by class name within this app's package.
     */
    protected void startActivity(String target, Bundle bundle, boolean finishCurrent) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClassName(this, target);
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
        overridePendingTransition(R.anim.lib_push_left_in, R.anim.lib_push_left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this page. Keys other than back get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String msg) {
        // Goes through ToastUtil, whose toast onDestroy cancels.
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void showToast(int resId) {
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

    /**
     * Null until setPageName is called; onResume chooses its statistics call by whether it is set.
     */
    private String mPageName = null;
    private String mSpmCntValue;

    @Override
    protected void onStart() {
        super.onStart();
        // Only a value set through setSpmCntValue before onStart is reported for that start.
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            MilavanStatistics.updateSpmPage(this, mSpmCntValue);
        }
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * 页面埋点的值
     * @param spm_value
     */
    public void setSpmCntValue(String spm_value) {
        this.mSpmCntValue = spm_value;
    }
}
