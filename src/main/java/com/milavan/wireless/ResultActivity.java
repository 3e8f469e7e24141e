/*
 * Activity that receives the outcome of a single-sign-on launch and closes itself once login
 * resolves. onCreate registers a local broadcast receiver for login outcome actions. It then hands
 * the starting intent to SsoLogin, either as an Alipay auth callback with this as
 * IAlipayAuthEventHandler or as a general result with this as ILoginListener, and shows a progress
 * dialog. Success callbacks continue login through TBSsoLogin, while failure and cancel callbacks
 * finish the activity and post an EventBus event. finish, onCreate and onDestroy share the
 * isFinishing flag and the dialog.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.event.LoginAlipaySsoCancelEvent;
import com.milavan.wireless.components.event.LoginAlipaySsoFailEvent;
import com.milavan.wireless.components.event.LoginTbSsoFailEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

import de.greenrobot.event.EventBus;

public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
    /**
     * When this field holds an IpChange, every method of this class forwards its name, signature
     * and arguments through ipc$dispatch and skips its own body. The anonymous classes below each
     * have their own such field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created in onCreate and unregistered in onDestroy. It stays null if onCreate took the
     * forwarding path, which is why onDestroy checks it.
     */
    private BroadcastReceiver mLoginReceiver;
    /**
     * Read only by onFail and alipayAuthFailure. Nothing in this private class sets it to false,
     * so both callbacks always toast.
     */
    private boolean needToast = true;
    /**
     * This is the activity's own flag, separate from Activity.isFinishing(). finish and onDestroy
     * set it, and onCreate reads it so the dialog is not shown once finishing has begun.
     */
    private boolean isFinishing = false;
    public SingletonProgressDialog mProgressDialog;

    public void onCreate(final Bundle state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(state);
            // The dialog is created before the SSO intent is handled, so a finish() triggered
            // during that handling finds it and can dismiss it.
            this.mProgressDialog = new SingletonProgressDialog(this);
            // Every one of the four login outcome actions leads to the same step: closing this
            // activity.
            this.mLoginReceiver = new BroadcastReceiver() {
                public static transient volatile IpChange $ipChange;

                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                            ResultActivity.this.finish();
                        } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                            ResultActivity.this.finish();
                        } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                            ResultActivity.this.finish();
                        } else if ("com.ali.user.sdk.webview.cancel".equals(intent.getAction())) {
                            ResultActivity.this.finish();
                        }
                    } else {
                        ipChange2.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.user.sdk.login.SUCCESS");
            filter.addAction("com.ali.user.sdk.login.FAIL");
            filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
            filter.addAction("com.ali.user.sdk.webview.cancel");
            // Because the receiver goes through LocalBroadcastManager, only broadcasts sent
            // through that manager inside this process reach it. Registering with the application
            // context ties the registration to the application context rather than to this
            // activity.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mLoginReceiver, filter);
            // An Alipay auth callback intent is routed to the IAlipayAuthEventHandler methods
            // below. Any other intent goes through the ILoginListener methods onSuccess and
            // onFail.
            if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
                SsoLogin.handleAlipaySSOIntent(getIntent(), this);
            } else {
                SsoLogin.handleResultIntent(this, getIntent());
            }
            // The handling above may already have called finish() synchronously, for example
            // through onFail. In that case the dialog is skipped, so it is never shown on an
            // activity that is going away.
            if (!isFinishing() && !isDestroyed() && !this.isFinishing && this.mProgressDialog != null) {
                this.mProgressDialog.showDialog();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, state});
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // Setting the flag here as well keeps it true even if the activity is destroyed
            // without finish() being called.
            this.isFinishing = true;
            if (this.mLoginReceiver != null) {
                // LocalBroadcastManager keeps registered receivers, and this receiver references
                // the activity. Without unregistering, the activity would stay reachable after
                // destruction.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mLoginReceiver);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    /**
     * The data must be non-null, since getExtras() is called on it directly. Its extras plus the
     * parameter object below are passed to TBSsoLogin.login. This method does not finish the
     * activity; closing is left to the broadcast receiver or to another callback.
     */
    public void onSuccess(Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TBSsoLogin.login(this, data.getExtras(), new ISsoRemoteParam() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getImei() {
                    IpChange ipChange2 = $ipChange;
                    // Returns null unless forwarded. getImsi, getDeviceId and getServerTime behave
                    // the same way.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? null : (String) ipChange2.ipc$dispatch("getImei.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getImsi() {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? null : (String) ipChange2.ipc$dispatch("getImsi.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getUmidToken() {
                    IpChange ipChange2 = $ipChange;
                    // Read from the AppInfo singleton at the moment TBSsoLogin asks for it, not
                    // captured when this object is built.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? AppInfo.getInstance().getUmidToken() : (String) ipChange2.ipc$dispatch("getUmidToken.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getTtid() {
                    IpChange ipChange2 = $ipChange;
                    // Both the TTID and the app key, below, come from the shared data provider.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? DataProviderFactory.getDataProvider().getTTID() : (String) ipChange2.ipc$dispatch("getTtid.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getAppKey() {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? DataProviderFactory.getDataProvider().getAppkey() : (String) ipChange2.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getApdid() {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? AlipayInfo.getInstance().getApdid() : (String) ipChange2.ipc$dispatch("getApdid.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getDeviceId() {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? null : (String) ipChange2.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getAtlas() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Maps the application stage to an environment name. For example,
                        // Stage.TEST gives "daily", and any other stage gives an empty string.
                        Stage stage = MilavanApplication.getInstance().getStage();
                        if (Stage.TEST == stage) {
                            return "daily";
                        }
                        return "";
                    }
                    return (String) ipChange2.ipc$dispatch("getAtlas.()Ljava/lang/String;", new Object[]{this});
                }

                @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
                public String getServerTime() {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? null : (String) ipChange2.ipc$dispatch("getServerTime.()Ljava/lang/String;", new Object[]{this});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("onSuccess.(Landroid/content/Intent;)V", new Object[]{this, data});
    }

    public void onFail(SSOException ssoException) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // LoginRegister is notified only on this failure path. The Alipay failure and cancel
            // paths below post their own events but do not notify it.
            LoginRegister.getInstance().notifyLoginFailed();
            if (this.needToast) {
                ToastUtil.show(this, "手淘免登失败");
            }
            finish();
            // The event is posted after finish() is requested. finish() only schedules closing, so
            // subscribers still run while this activity exists.
            EventBus.getDefault().post(new LoginTbSsoFailEvent());
            return;
        }
        ipChange.ipc$dispatch("onFail.(Lcom/taobao/android/sso/v2/launch/exception/SSOException;)V", new Object[]{this, ssoException});
    }

    @Override // com.alipay.auth.mobile.api.IAlipayAuthEventHandler
    public void alipayAuthSuccess(String authCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Exchanges the Alipay auth code for a login, using the DES key from the data
            // provider. Like onSuccess, it leaves the activity open.
            TBSsoLogin.loginWithAuthCode(this, authCode, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
        } else {
            ipChange.ipc$dispatch("alipayAuthSuccess.(Ljava/lang/String;)V", new Object[]{this, authCode});
        }
    }

    @Override // com.alipay.auth.mobile.api.IAlipayAuthEventHandler
    public void alipayAuthDidCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A cancel shows no toast and posts LoginAlipaySsoCancelEvent rather than a failure
            // event.
            finish();
            EventBus.getDefault().post(new LoginAlipaySsoCancelEvent());
            return;
        }
        ipChange.ipc$dispatch("alipayAuthDidCancel.()V", new Object[]{this});
    }

    @Override // com.alipay.auth.mobile.api.IAlipayAuthEventHandler
    public void alipayAuthFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.needToast) {
                ToastUtil.show(this, "支付宝免登失败");
            }
            finish();
            EventBus.getDefault().post(new LoginAlipaySsoFailEvent());
            return;
        }
        ipChange.ipc$dispatch("alipayAuthFailure.()V", new Object[]{this});
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (requestCode == 257 && (resultCode == 258 || resultCode == 0 || resultCode == 259)) {
                if (data != null) {
                    LoginParam loginParam = (LoginParam) data.getSerializableExtra("loginParam");
                    if (loginParam == null || loginParam.externParams == null || !"continueLogin".equals(loginParam.externParams.get("_ap_action"))) {
                        finish();
                        return;
                    } else {
                        TBSsoLogin.loginAfterH5(this, loginParam);
                        return;
                    }
                }
                finish();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
    }

    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag is set before super.finish() so that onCreate's check sees it when finish()
            // runs during SSO handling.
            this.isFinishing = true;
            if (this.mProgressDialog != null) {
                this.mProgressDialog.dismissDialog();
            }
            super.finish();
            // A zero transition pair removes the exit animation.
            overridePendingTransition(0, 0);
            return;
        }
        ipChange.ipc$dispatch("finish.()V", new Object[]{this});
    }
}
