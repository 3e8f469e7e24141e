/*
 * Describes one recommend-goods call: endpoint name, version "1.0", no ecode and no session, plus
 * the query fields pit, categoryId, goodsId and condition. The getters and setters do no checking,
 * so null strings and a zero pit are stored as given. InsertRecommendGoodsApi fills only pit and
 * condition, so categoryId and goodsId stay null on that path.
 */
package com.milavan.wireless.recommend.remote;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetRecommendGoodsRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.nbnetflow.ads.recommend";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Numeric pit value, 0 until set; InsertRecommendGoodsApi sets it to 719 before sending.
     */
    private long pit;
    private String categoryId;
    private String goodsId;
    private String condition;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getPit() {
        return pit;
    }

    public void setPit(long pit) {
        this.pit = pit;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
