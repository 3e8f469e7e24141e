/*
 * Picks the IDataSource for a plan. Op 2 goes through _queryDataSource; ops 1, 4, 8 and any other
 * op get ODataNetDSrc.
 */
package com.taobao.tql.ds.core;

import com.taobao.tql.ds.ODataNetDSrc;
import com.taobao.tql.ds.SQLSyncDSrc;
import com.taobao.tql.plan.PlanRoot;
import com.taobao.tql.utl.ALog;

public class DsManager {

    /**
     * 根据Plan及系统中的数据源构造出对应的DataSource
     */
    public static IDataSource getDataSource(PlanRoot plandata) {
        int op = plandata.getOp();
        IDataSource ids;
        switch (op) {
        case 1:
        case 4:
        case 8:
            ids = new ODataNetDSrc();
            break;
        case 2:
            // May be null, so callers must check the result before calling executePlan.
            ids = _queryDataSource(plandata);
            break;
        default:
            ids = new ODataNetDSrc();
            break;
        }
        return ids;

    }

    static IDataSource _queryDataSource(PlanRoot plandata) {
        switch (plandata.getSrcType()) {
        // Only srcType 1 with dstType 6 yields a source: dataSourceType 100 gives SQLSyncDSrc,
        // anything else ODataNetDSrc.
        case 1:
            switch (plandata.getDstType()) {
            case 6:
                switch (plandata.getDataSourceType()) {
                case 100:
                    return new SQLSyncDSrc();
                default:
                    return new ODataNetDSrc();
                }
            default:
                break;
            }
            break;
        default:
            break;
        }
        // Reached for any srcType other than 1 or dstType other than 6.
        ALog.d("tql", "error: no data source fond for plan:" + plandata);
        return null;
    }
}
