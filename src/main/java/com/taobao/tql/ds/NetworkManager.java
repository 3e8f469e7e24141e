/*
 * Wraps the two ACDS entry points for TQL. sendRemoteReq sends a TQL statement with a business id,
 * and sendLocalReq runs a request against a table locally. Each builds an ACDSTqlRequest with the
 * plan root's data-source list. Each then forwards either the first result, or the error status
 * code and message, to the given callback together with the same root.
 */
package com.taobao.tql.ds;

import com.taobao.acds.api.ACDS;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.ACDSTqlResponse;
import com.taobao.tql.ds.core.DSExecCallback;
import com.taobao.tql.plan.PlanRoot;
import com.taobao.tql.utl.ALog;

/**
 * 通过ACDS发送TQL请求
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";

    /**
     * 发送远程查询请求
     *
     * @param root       查询规划根节点
     * @param method     GET/POST/DELETE/PUT
     * @param tql        tql语句
     * @param json       待修改的数据，条件查询该参数为null
     * @param businessId mtop业务id
     * @param callback   异步回调
     */
    public static void sendRemoteReq(final PlanRoot root, String method, String tql, String json, String businessId, final DSExecCallback<String, Object> callback) {
        ACDSTqlRequest request = new ACDSTqlRequest(method, tql, json, businessId, root.getDSList());
        ALog.d(TAG, "sendRemoteTql:" + tql);
        ACDS.sendRemoteTql(request, new ACDSTqlCallback<ACDSTqlResponse>() {

            @Override
            public void onSuccess(String requestId, ACDSTqlResponse data) {
                // Only results.get(0) reaches the callback, along with the root captured by this
                // call so the reply can be matched to its plan.
                ALog.d(TAG, "onSuccess, data:" + data.results.get(0));
                callback.onSuccess(root, requestId, data.results.get(0));
            }

            @Override
            public void onError(String requestId, ACDSError error) {
                ALog.d(TAG, "onError");
                // The ACDS error is passed on as its status code and message, with no translation.
                callback.onError(root, requestId, error.statusCode, error.errorMsg);
            }
        });
    }

    /**
     * 发送本地查询请求
     *
     * @param root     查询规划根节点
     * @param method   GET/POST/DELETE/PUT
     * @param table    table名
     * @param json     待修改的数据，条件查询该参数为null
     * @param callback 异步回调
     */
    public static void sendLocalReq(final PlanRoot root, String method, String table, String json, final DSExecCallback<String, Object> callback) {
        // No TQL statement is sent locally; the request carries the table name and the JSON data
        // instead.
        ACDSTqlRequest request = new ACDSTqlRequest(method, null, table , json, root.getDSList());
        ALog.d(TAG, "sendLocalJson");
        ACDS.executeLocalTql(request, new ACDSTqlCallback<ACDSTqlResponse>() {

            @Override
            public void onSuccess(String requestId, ACDSTqlResponse data) {
                ALog.d(TAG, "onSuccess, data:" + data.results.get(0));
                callback.onSuccess(root, requestId, data.results.get(0));
            }

            @Override
            public void onError(String requestId, ACDSError error) {
                ALog.d(TAG, "onError");
                callback.onError(root, requestId, error.statusCode, error.errorMsg);
            }
        });
    }
}
