// Stand-in for the account SDK's login screen (com.ali.user.mobile.login.ui): there is no sign-in
// screen here; opening it starts the account SDK's login (which signs in the account the run gives,
// see com.taobao.login4android.Login) and closes.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.login4android.Login;

public class UserLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Login.login(true, getIntent() == null ? null : getIntent().getExtras());
        finish();
    }
}
