/*
 * Login callback used by the bind-mobile click handler: once login succeeds it runs the fragment's
 * import-by-mobile navigation, and other callback events keep the adapter's behaviour.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;

class QueryPackageEnterFragment$5$1 extends LoginCallbackAdapter {
    final QueryPackageEnterFragment$5 clickListener;

    QueryPackageEnterFragment$5$1(QueryPackageEnterFragment$5 clickListener) {
        this.clickListener = clickListener;
    }

    public void onLoginOK(LoginRegister loginRegister) {
        this.clickListener.fragment.navToImportOrderByMobile();
    }
}
