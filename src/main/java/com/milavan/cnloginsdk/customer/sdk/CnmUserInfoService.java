package com.milavan.cnloginsdk.customer.sdk;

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
}
