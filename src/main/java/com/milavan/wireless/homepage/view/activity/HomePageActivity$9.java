/*
 * Login callback that holds a mail number and a version for the HomePageActivity that created it.
 * When login succeeds, it passes all three to HomePageActivity.access$300.
 */
package com.milavan.wireless.homepage.view.activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;

public class HomePageActivity$9 extends LoginCallbackAdapter {

    /**
     * The order of the arguments matters: the first string is stored as the mail number and the
     * second as the version, and access$300 receives them in that order.
     */
    public HomePageActivity$9(final HomePageActivity applicationContext, final String s, final String s1) {
        this.this$0 = applicationContext;
        this.val$mailNo = s;
        this.val$version = s1;
    }

    @Override
    public void onLoginOK(final LoginRegister loginRegister) {
        final IpChange ipChange$$ = HomePageActivity$9.$ipChange;

        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$
                    .ipc$dispatch("onLoginOK.(Lcom/milavan/wireless/components/login/LoginRegister;)V", new Object[]{this, loginRegister});
            return;
        }
        super.onLoginOK(loginRegister);
        // Runs only after the adapter's own onLoginOK, and only when no IpChange has taken the
        // call.
        HomePageActivity.access$300(HomePageActivity$9.this.this$0, HomePageActivity$9.this.val$mailNo, HomePageActivity$9.this.val$version);
    }

    public final HomePageActivity this$0;
    public static volatile transient IpChange $ipChange;
    public final String val$mailNo;
    public final String val$version;
}
