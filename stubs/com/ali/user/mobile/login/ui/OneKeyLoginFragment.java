// Stand-in for the account SDK's one-key (phone number) login page (com.ali.user.mobile.login.ui):
// a fragment that shows the layout its subclass names and keeps the login parameters. There is no
// number-auth service here; a login it is asked for goes to the sign-in stand-in
// (com.taobao.login4android.Login), which signs in the account the run gives.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ali.user.mobile.model.LoginParam;
import com.taobao.login4android.Login;

public abstract class OneKeyLoginFragment extends Fragment {

    /** What the page hands on to the login; the subclass fills the token. */
    protected LoginParam loginParam = new LoginParam();
    /** Whether the login goes by SMS code. */
    protected boolean isSendSms;
    protected Activity mAttachedActivity;
    protected LoginPresenter mLoginPresenter = new LoginPresenter();

    /** The page's layout. */
    public abstract int getLayoutContent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mAttachedActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContent(), container, false);
    }

    public String getPageName() {
        return "Page_Login_onekey";
    }

    public boolean isActivityAvaiable() {
        return mAttachedActivity != null && !mAttachedActivity.isFinishing() && isAdded();
    }

    public void toast(String message, int duration) {
        if (mAttachedActivity != null) {
            Toast.makeText(mAttachedActivity, message, duration).show();
        }
    }

    /** Leaves the one-key page for the account login page. */
    public void switchToRecommendLogin() {
        if (mAttachedActivity != null) {
            mAttachedActivity.startActivity(new Intent(mAttachedActivity, UserLoginActivity.class));
            mAttachedActivity.finish();
        }
    }

    /** Signs in with the page's login parameters through the sign-in stand-in. */
    public class LoginPresenter {
        public void login() {
            Bundle extras = new Bundle();
            extras.putString("tokenType", loginParam.tokenType);
            extras.putString("token", loginParam.token);
            Login.login(true, extras);
        }
    }
}
