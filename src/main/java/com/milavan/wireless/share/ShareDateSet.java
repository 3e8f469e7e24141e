/*
 * Holds one ShareData per share channel so a single object can be handed to IShareBusiness.share;
 * a slot never set stays null.
 */
package com.milavan.wireless.share;

import com.ut.share.data.ShareData;

public class ShareDateSet {
    /**
     * copeData is the slot for the Copy code.
     */
    private ShareData copeData;
    private ShareData qqData;
    private ShareData qqZoneData;
    /**
     * ShareCoupon fills the qq, qqZone and sina slots from the same friends record.
     */
    private ShareData sinaData;
    private ShareData smsData;
    /**
     * wxData backs the WeChatFriend code and wxpData the WeChatTimeLine code, as ShareHybrid fills
     * them.
     */
    private ShareData wxData;
    private ShareData wxpData;

    public ShareData getCopeData() {
        return this.copeData;
    }

    public void setCopeData(ShareData copeData2) {
        this.copeData = copeData2;
    }

    public ShareData getQqData() {
        return this.qqData;
    }

    public void setQqData(ShareData qqData2) {
        this.qqData = qqData2;
    }

    public ShareData getQqZoneData() {
        return this.qqZoneData;
    }

    public void setQqZoneData(ShareData qqZoneData2) {
        this.qqZoneData = qqZoneData2;
    }

    public ShareData getSinaData() {
        return this.sinaData;
    }

    public void setSinaData(ShareData sinaData2) {
        this.sinaData = sinaData2;
    }

    public ShareData getSmsData() {
        return this.smsData;
    }

    public void setSmsData(ShareData smsData2) {
        this.smsData = smsData2;
    }

    public ShareData getWxData() {
        return this.wxData;
    }

    public void setWxData(ShareData wxData2) {
        this.wxData = wxData2;
    }

    public ShareData getWxpData() {
        return this.wxpData;
    }

    public void setWxpData(ShareData wxpData2) {
        this.wxpData = wxpData2;
    }
}
