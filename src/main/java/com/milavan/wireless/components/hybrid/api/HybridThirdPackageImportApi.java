/*
 * Starts the third-party company login flow for importing packages from an ImportPackageItem.
 * thirdPartyWebsiteLogin first makes sure the app user is logged in, deferring to a login callback
 * when not. packageOperation then clears the user's badge for the item's domain and copies the
 * item's fields into a Bundle. It routes to the company-login URI and expects a result with
 * request code 165.
 */
package com.milavan.wireless.components.hybrid.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.mtop.response.data.ImportPackageItem;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;

import java.util.ArrayList;
import java.util.List;

public class HybridThirdPackageImportApi {
    public HybridThirdPackageImportApi(){}

    public void thirdPartyWebsiteLogin(Context context, ImportPackageItem importPackageItem) {
        if (!RuntimeUtils.isLogin()) {
            // The callback is registered before login starts and runs packageOperation only on
            // onLoginOK; a new callback is added each time this branch runs.
            LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                @Override
                public void onLoginOK(LoginRegister loginRegister) {
                    packageOperation(importPackageItem,context);
                }
            });
            RuntimeUtils.login();
        }else {
            packageOperation(importPackageItem,context);
        }
    }

    private void packageOperation(ImportPackageItem item,Context context){
        // Clearing needs a user id, since the badge key combines the user id with the item's
        // domain.
        if(!TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())){
            BadgeManager.getInstance().clearBadge(BadgeKey.getImportPackageDomainBadgeKey(RuntimeUtils.getInstance().getUserId(),item.domain));
        }
        Bundle bundle = new Bundle();
        bundle.putString("company_name_key", item.getImportTitle());
        bundle.putString("login_url_key", item.loginUrl);

        String loginSuccessUrl = item.loginSuccessUrl;
        // A non-empty success-URL list replaces the single URL and is joined by contactUrl.
        if(item.getLoginSuccessUrlList()!=null&&!item.getLoginSuccessUrlList().isEmpty())
            loginSuccessUrl = contactUrl(item.getLoginSuccessUrlList());

        // Null or empty lists add no extra at all; non-empty ones are copied because
        // putStringArrayList takes an ArrayList.
        if(item.getCookieUrlPrexList()!=null&&item.getCookieUrlPrexList().size()>0){
            bundle.putStringArrayList("cookie_url_prexlist", new ArrayList<>(item.getCookieUrlPrexList()));
        }

        if(item.getLoginSuccessUrlPrexExcludes()!=null&&item.getLoginSuccessUrlPrexExcludes().size()>0){
            bundle.putStringArrayList("login_success_prex_exclude", new ArrayList<>(item.getLoginSuccessUrlPrexExcludes()));
        }

        bundle.putString("login_success_url_key",loginSuccessUrl);
        bundle.putString("cookie_url_key",item.getCookieUrlKey());
        bundle.putString("domain_key", item.domain);
        bundle.putBoolean("need_reload", item.getNeedReload());
        bundle.putString("reload_url", item.getReloadUrl());
        bundle.putString("authorizationType", item.authorizationType);
        Router.from(context)
                .withExtras(bundle)
                .forResult(165)
                .toUri("guoguo://go/thirdcompanylogin");
    }

    /**
     * Each entry is followed by a comma, including the last: ["a", "b"] gives "a,b,", and an empty
     * list gives "".
     */
    private String contactUrl(List<String> list){
        StringBuilder stringBuilder = new StringBuilder();
        for(String str : list){
            stringBuilder.append(str).append(",");
        }
        return stringBuilder.toString();
    }
}
