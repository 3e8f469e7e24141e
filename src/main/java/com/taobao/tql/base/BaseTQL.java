/*
 * Holds one query request: a table name, an optional filter, success and fail listeners and a
 * business id. execute hands the whole object to TQLEngine.execute, which reads these values back
 * through the getters. Subclasses add the fields, sub-queries or aliases a request carries.
 */
package com.taobao.tql.base;

import com.taobao.tql.TFilter;
import com.taobao.tql.TQLListener;
import com.taobao.tql.plan.TQLEngine;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;

public class BaseTQL {
    private String mBusinessId = "";
    private static final String TEST_GROUP = "testGroup";
    private static final String PRE_GROUP = "preTestGroup";
    private String mTable;
    private TFilter mFilter;
    private TQLListener mSuccessListener;
    private TQLListener mFailListener;
    private Object mFlag;

    public BaseTQL(String table) {
        mTable = table;
    }

    /**
     * mtop业务id
     *
     * @param businessId 唯一id
     */
    public void setBusinessId(String businessId) {
        mBusinessId = businessId;
    }

    /**
     * The value given to setBusinessId, which is the empty string by default, is returned only
     * when the global mode is neither TEST nor PREPARE.
     */
    public String getBusinessId() {
        // 测试和预发环境使用固定的分组id
        EnvModeEnum openEnvModeEnum = SDKConfig.getInstance().getGlobalEnvMode();
        if (EnvModeEnum.TEST == openEnvModeEnum) {
            return TEST_GROUP;
        } else if (EnvModeEnum.PREPARE == openEnvModeEnum) {
            return PRE_GROUP;
        }
        return mBusinessId;
    }

    public String getTable() {
        return mTable;
    }

    public TFilter getFilter() {
        return mFilter;
    }

    public TQLListener getSuccessListener() {
        return mSuccessListener;
    }

    public TQLListener getFailListener() {
        return mFailListener;
    }

    public void execute() {
        TQLEngine.execute(this);
    }

    /**
     * Returns this, so a filter can be set and execute called in one chained expression.
     */
    public BaseTQL filter(TFilter filter) {
        mFilter = filter;
        return this;
    }

    public void setOnSuccessListener(TQLListener listener) {
        mSuccessListener = listener;
    }

    public void setOnFailListener(TQLListener listener) {
        mFailListener = listener;
    }
}
