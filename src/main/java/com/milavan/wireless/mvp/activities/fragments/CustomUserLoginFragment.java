/*
 * Login fragment built on the base user-login fragment, using its own layout instead of the base
 * one. onCreateView inflates the layout once, caches it and sets up the title bar. After the base
 * onViewCreated, the inherited input, button, text and title fields are looked up in the cached
 * layout, and then afterViews runs. findViewById is overridden to search only this cached view.
 */
package com.milavan.wireless.mvp.activities.fragments;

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
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public final class CustomUserLoginFragment
  extends TaobaoUserLoginFragment
{
  private View contentView_;
  private Handler handler_ = new Handler();
  private TitleBarView mTitleBarView;
  
  private void init_(Bundle bundle) {}
  
  public void onCreate(Bundle bundle)
  {
    init_(bundle);
    super.onCreate(bundle);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // The inflated view is reused across onCreateView calls, but the title bar is configured again
    // on each call.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.cn_custom_user_login_fragment, container, false);
    }
    initTitleBar();
    return contentView_;
  }
  
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // The base onViewCreated runs before the inherited fields are assigned, and afterViews comes
    // last, so all seven fields are set when it runs.
    afterSetContentView_();
  }
  
  public View findViewById(int id)
  {
    // Before onCreateView has inflated the layout, every lookup returns null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }
  
  private void afterSetContentView_()
  {
    mAccountCompleteTextView = ((AUAutoCompleteTextView)findViewById(R.id.userAccountInput));
    mLoginButton = ((Button)findViewById(R.id.loginButton));
    mLoginFindPwd = ((TextView)findViewById(R.id.loginFindPwd));
    mSwitchUserLogin = ((TextView)findViewById(R.id.switchLogin));
    mTitleBar = ((AUTitleBar)findViewById(R.id.titlebar));
    mRegistNewTV = ((TextView)findViewById(R.id.registNewUser));
    mLoginCheckCodeGetter = ((AUCheckCodeGetter)findViewById(R.id.checkCodeGetter));
    afterViews();
  }
  
  private void initTitleBar()
  {
    // This reads contentView_ directly, so it runs only after inflation, which onCreateView
    // ensures.
    mTitleBarView = ((TitleBarView)contentView_.findViewById(R.id.title_bar));
    mTitleBarView.updateTitle(R.string.custom_user_login);
    mTitleBarView.updateLeftButton(new CustomUserLoginFragment$1(this));
  }
}
