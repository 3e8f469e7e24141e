/*
 * Holds evaluation choices as private fields behind getters and setters: a selected type index, a
 * pingjiaIndexs list, an order code, a station id and an isFromEntrust flag. No method validates
 * or transforms what it stores.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

public class CrowdSourceEvaluateData {
    //选中的评价类型下标
    private int selectedEvaluateTypeIndex;

    //评价项目下标
    private List<Integer> pingjiaIndexs;

    //代取订单号
    private String proxyOrderCode;

    // 包含评价stationId
    private Long stationId;

    // 区分是否来自代发(寄件)
    private boolean isFromEntrust;


    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public int getSelectedEvaluateTypeIndex() {
        return selectedEvaluateTypeIndex;
    }

    public boolean isFromEntrust() {
        return isFromEntrust;
    }

    public void setIsFromEntrust(boolean isFromEntrust) {
        this.isFromEntrust = isFromEntrust;
    }

    /**
     * There is no range check, and the default 0 cannot be told apart from an explicit choice of
     * the first index.
     */
    public void setSelectedEvaluateTypeIndex(int selectedEvaluateTypeIndex) {
        this.selectedEvaluateTypeIndex = selectedEvaluateTypeIndex;
    }

    public List<Integer> getPingjiaIndexs() {
        return pingjiaIndexs;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getPingjiaIndexs.
     */
    public void setPingjiaIndexs(List<Integer> pingjiaIndexs) {
        this.pingjiaIndexs = pingjiaIndexs;
    }

    public String getProxyOrderCode() {
        return proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }
}
