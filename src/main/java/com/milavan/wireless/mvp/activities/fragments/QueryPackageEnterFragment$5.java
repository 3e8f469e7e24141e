/*
 * Click handler for the bind-mobile button that makes sure the user is logged in before opening
 * the import-by-mobile page.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;

class QueryPackageEnterFragment$5 implements View.OnClickListener {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$5(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!RuntimeUtils.isLogin()) {
            // navigate once the login has succeeded
            LoginRegister.getInstance().addCallback(new QueryPackageEnterFragment$5$1(this));
            // The callback is registered before login is started, so it is in place when the login
            // result arrives.
            RuntimeUtils.login();
        } else {
            this.fragment.navToImportOrderByMobile();
        }
    }
}
