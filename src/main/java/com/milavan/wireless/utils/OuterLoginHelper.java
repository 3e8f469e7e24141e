/*
 * Brings the app to a logged-in state and then runs a success callback, optionally requiring one
 * user id. handleLogin takes the user-id path when an id was given, otherwise the normal path. If
 * the right user is already logged in, the callback runs at once. If not, a LoginRegister callback
 * is registered and a login is started: Taobao SSO on the user-id path when supported, otherwise
 * the normal login. A login that ends as the wrong user is logged out and retried normally, and a
 * failed login finishes the activity.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.taobao.android.sso.v2.launch.SsoLogin;

public class OuterLoginHelper {

    private Activity mActivity;
    private String mLoginUserId;
    private boolean mIsSsoLoginTao;
    private ILoginSuccessAction mLoginSuccess;

    public interface ILoginSuccessAction{
        void onLoginSuccess();
    }

    public OuterLoginHelper(Activity activity, String loginUserId,ILoginSuccessAction loginSuccessAction) {
        mActivity = activity;
        mLoginUserId = loginUserId;
        mLoginSuccess=loginSuccessAction;
    }

    /**
     * Without a user id, handleLogin always takes the normal path.
     */
    public OuterLoginHelper(Activity activity,ILoginSuccessAction loginSuccessAction){
        mActivity = activity;
        mLoginSuccess=loginSuccessAction;
    }

    public void handleLogin() {
        if (!TextUtils.isEmpty(mLoginUserId)) {
            handleUserIdLogin();
        }
        else {
            handleNormalLogin();
        }
    }

    private void handleUserIdLogin() {
        if (RuntimeUtils.isLogin()) {
            // 检查UserId是否相同
            if (!RuntimeUtils.getInstance().getUserId().equalsIgnoreCase(mLoginUserId)) {
                // Registered before logout so it is in place when logout reports back; its failure
                // callback starts the SSO login for the required user.
                LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                    @Override
                    public void onLoginOK(LoginRegister loginRegister) {
                        // Nothing to do.
                    }

                    @Override
                    public void onLoginFailed(LoginRegister loginRegister) {
                        tryToSSoLogin();
                    }
                });
                RuntimeUtils.logout(mActivity);
            }
            else {
                if (mLoginSuccess!=null){
                    mLoginSuccess.onLoginSuccess();
                }
            }
        }
        else {
            tryToSSoLogin();
        }
    }

    private void handleNormalLogin() {
        if (!RuntimeUtils.isLogin()) {
            tryToNormalLogin();
        }
        else {
            if (mLoginSuccess!=null){
                mLoginSuccess.onLoginSuccess();
            }
        }
    }

    private void tryToSSoLogin() {
        mIsSsoLoginTao = true;
        addLoginCallback();
        // If launching SSO throws, the activity is closed; without SSO support, the normal login
        // runs instead.
        if (SsoLogin.isSupportTBSsoV2(mActivity)) {
            try {
                SsoLogin.launchTao(mActivity, RuntimeUtils.getSsoRemoteParam());
            } catch (Exception e) {
                mActivity.finish();
            }
        }
        else {
            RuntimeUtils.login();
        }
    }

    private void tryToNormalLogin() {
        mIsSsoLoginTao = false;
        addLoginCallback();
        RuntimeUtils.login();
    }

    private void logoutAndNormalLogin() {
        LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
            @Override
            public void onLoginOK(LoginRegister loginRegister) {
                // Nothing to do.
            }

            @Override
            public void onLoginFailed(LoginRegister loginRegister) {
                tryToNormalLogin();
            }
        });
        RuntimeUtils.logout(mActivity);
    }

    private void addLoginCallback() {
        LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
            @Override
            public void onLoginOK(LoginRegister loginRegister) {
                // A login that succeeded as a different user than required is undone, and the
                // normal login is retried rather than SSO.
                if (!TextUtils.isEmpty(mLoginUserId) && !mLoginUserId.equalsIgnoreCase(RuntimeUtils.getInstance().getUserId())) {
                    logoutAndNormalLogin();
                }
                else {
                    if (mLoginSuccess!=null){
                        mLoginSuccess.onLoginSuccess();
                    }
                }
            }

            @Override
            public void onLoginFailed(LoginRegister loginRegister) {
                // Any failed login closes the calling activity.
                mActivity.finish();
            }
        });
    }

}
