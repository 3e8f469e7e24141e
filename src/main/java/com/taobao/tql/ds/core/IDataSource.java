/*
 * Single entry point a data source exposes: run a plan and report the result through the callback.
 */
package com.taobao.tql.ds.core;

import com.taobao.tql.plan.PlanRoot;

public interface IDataSource {

    public void executePlan(PlanRoot plan, DSExecCallback<String, Object> callback);
}
