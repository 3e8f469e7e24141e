/* Stand-in for the account SDK's password login screen (a fragment): the account and password
 * boxes and the buttons its subclass finds in its own layout; the login button starts the account
 * SDK's login (which signs in the account the run gives, see com.taobao.login4android.Login). */
package com.ali.user.mobile.login.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.taobao.login4android.Login;

public class TaobaoUserLoginFragment extends Fragment {

    protected AUAutoCompleteTextView mAccountCompleteTextView;
    protected AUPwdInputBox mPasswordInputBox;
    protected Button mLoginButton;
    protected TextView mLoginFindPwd;
    protected TextView mSwitchUserLogin;
    protected TextView mRegistNewTV;
    protected AUTitleBar mTitleBar;
    protected AUCheckCodeGetter mLoginCheckCodeGetter;

    /** Called once the views are found: wires the login button. */
    protected void afterViews() {
        if (mLoginButton != null) {
            mLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Login.login(true);
                }
            });
        }
    }
}
