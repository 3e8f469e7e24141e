// Stand-in for the ad SDK's (com.alimm.xadsdk) answer to an ad request: its request id, the bids
// and the default seat's bids. The SDK serves no ads here: no answer has a bid unless a caller
// parses one from its own cache.
package com.alimm.xadsdk.base.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo implements BaseInfo {
    private String requestId;
    private int attributeMask;
    private List<BidInfo> bidInfoList = new ArrayList<>();
    private SeatInfo defaultSeatInfo = new SeatInfo();

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getAttributeMask() {
        return attributeMask;
    }

    public void setAttributeMask(int attributeMask) {
        this.attributeMask = attributeMask;
    }

    public List<BidInfo> getBidInfoList() {
        return bidInfoList;
    }

    public void setBidInfoList(List<BidInfo> bidInfoList) {
        this.bidInfoList = bidInfoList != null ? bidInfoList : new ArrayList<BidInfo>();
    }

    public int getAdCount() {
        return bidInfoList.size();
    }

    public SeatInfo getDefaultSeatInfo() {
        return defaultSeatInfo;
    }

    public void setDefaultSeatInfo(SeatInfo defaultSeatInfo) {
        this.defaultSeatInfo = defaultSeatInfo != null ? defaultSeatInfo : new SeatInfo();
    }

    public static class SeatInfo implements BaseInfo {
        private List<BidInfo> bidList = new ArrayList<>();

        public List<BidInfo> getBidList() {
            return bidList;
        }

        public void setBidList(List<BidInfo> bidList) {
            this.bidList = bidList != null ? bidList : new ArrayList<BidInfo>();
        }
    }
}
