package com.milavan.wireless;

/**
 * The costs of one app start, in ms, that BootTimeStats works out from its marks, and the page the
 * start ended on ("ad_page" or "home_page").
 */
public class BootResultInfo {
    public long launchTotalTime;
    public long applicationTotalCostTime;
    public long applicationPrepareTime;
    public Long initFlowTime;
    public long welcomeCostTimeWithSys;
    public long welcomePrepareCostTime;
    public String endPage;
    public long adActivityCostTime;
    public long adActivityPrepareCostTime;
    public long homeCostTime;
    public long homeActivityPrepareCostTime;
    public long homeFragmentPreparedCostTime;
    public long packageDataGetCostTime;
    public long rtbCostTime;
    public long mmCostTime;
}
