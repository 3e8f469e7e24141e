package com.milavan.cnloginsdk.customer.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;

import java.util.HashMap;

/**
 * The logged-in user's account as the account service keeps it.
 */
public class CnmUserInfoService {

    public static final String API_QUERY_ACCOUNT_INFO = "mtop.milavan.cnlogin.account.info.query";

    public static void queryAccountInfo(RpcCallback<CnmAccountInfo> callback) {
        CnmRpc.call(API_QUERY_ACCOUNT_INFO, new HashMap<String, String>(), CnmAccountInfo.class, callback);
    }

    /** The page that binds a new mobile to the account. */
    public static final String URL_MODIFY_MOBILE = "guoguo://go/bindphone";

    /**
     * Opens the page where the user binds a new mobile to the account, through the app's own
     * scheme; nothing opens when no page of the app takes it.
     */
    public static void modifyMobile(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_MODIFY_MOBILE));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
