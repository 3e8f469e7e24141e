/*
 * Contract a data source uses to report a plan's result: either an error code and message or a
 * response, both tagged with T.
 */
package com.taobao.tql.ds.core;

import com.taobao.tql.plan.PlanRoot;

public interface DSExecCallback<T, T1> {
    public void onError(PlanRoot plan, T tag, int errorCode, final String errMsg);

    public void onSuccess(PlanRoot plan, T tag, T1 response);
}
