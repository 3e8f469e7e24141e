/*
 * Evaluation state kept as indexes: one selected evaluation type index and a list of chosen
 * pingjia indexes, plus station id, proxy order code and an entrust flag. It implements no MTOP
 * interface; CrowdSourceEvaluateMtopData has the same station, order and entrust fields but keeps
 * score and tags as strings.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

public class CrowdSourceEvaluateData {

    private Long stationId;
    /**
     * Defaults to 0 when never set, which cannot be told apart from choosing the first type.
     */
    private int selectedEvaluateTypeIndex;
    private List<Integer> pingjiaIndexs;
    private String proxyOrderCode;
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

    public void setIsFromEntrust(boolean isFromEntrust){
        this.isFromEntrust = isFromEntrust;
    }

    public void setSelectedEvaluateTypeIndex(int selectedEvaluateTypeIndex) {
        this.selectedEvaluateTypeIndex = selectedEvaluateTypeIndex;
    }

    public List<Integer> getPingjiaIndexs() {
        return pingjiaIndexs;
    }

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
