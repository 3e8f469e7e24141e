/*
 * A login fragment that reuses the parent login screen's behaviour but shows its own layout and
 * title bar. onCreateView inflates the layout once, caches the root in contentView_ and sets the
 * title. onViewCreated then calls the parent first and binds the parent's inherited view fields
 * through this class's findViewById, which searches only that cached root. afterViews runs only
 * after every field has been bound.
 */
package com.milavan.commonsharelibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.TaobaoUserLoginFragment;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.milavan.commonsharelibrary.R;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

public final class CustomUserLoginFragment extends TaobaoUserLoginFragment {

    /**
     * Kept across onCreateView calls, so a recreated view reuses the same inflated tree.
     */
    private View contentView_;
    private CNWXTopBar mTitleBarView;

    private Handler handler_ = new Handler();

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    private void initTitleBar() {
        // Requires contentView_ to be inflated already, which onCreateView guarantees by inflating
        // before this call.
        mTitleBarView = (CNWXTopBar) contentView_.findViewById(R.id.title_bar);
        mTitleBarView.setTitle(R.string.custom_user_login);
    }

    /**
     * Assigns inherited fields, so it must run after inflation; onViewCreated calls it.
     */
    private void afterSetContentView_() {
        mAccountCompleteTextView = (AUAutoCompleteTextView) findViewById(R.id.userAccountInput);
        mLoginButton = (Button) findViewById(R.id.loginButton);
        mLoginFindPwd = (TextView) findViewById(R.id.loginFindPwd);
        mPasswordInputBox = (AUPwdInputBox) findViewById(R.id.userPasswordInput);
        mSwitchUserLogin = (TextView) findViewById(R.id.switchLogin);
        mTitleBar = (AUTitleBar) findViewById(R.id.titlebar);
        mRegistNewTV = (TextView) findViewById(R.id.registNewUser);//新用户注册
        mLoginCheckCodeGetter = (AUCheckCodeGetter) findViewById(R.id.checkCodeGetter);

        // Runs last because it depends on all the fields above.
        afterViews();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates only on the first call.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.st_custom_user_login_fragment, container,
                    false);
        }
        initTitleBar();
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }


    public View findViewById(int id) {

        // Returns null before inflation, which would leave the bound fields null.
        return contentView_ == null ? null : contentView_.findViewById(id);

    }

}
