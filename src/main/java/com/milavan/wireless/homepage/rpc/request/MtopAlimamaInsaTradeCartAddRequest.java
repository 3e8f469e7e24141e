/*
 * Carries the parameters of one cart-add call to the MTOP gateway as a plain mutable bean. The
 * uppercase fields hold the API name, the version and the encode and session flags. The other
 * fields hold item, SKU, quantity and tracking values. Every field is private and reached only
 * through its getter and setter pair, so a caller builds the request by setting fields before
 * passing the object on. Nothing here checks or sends anything, and unset numeric fields stay 0
 * while text fields stay null.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Typed as IMTOPDataObject so it can be passed where mtopsdk request data is expected; it adds no
 * behaviour beyond storing values.
 */
public class MtopAlimamaInsaTradeCartAddRequest implements IMTOPDataObject {
    /**
     * API name.
     */
    private String API_NAME = "mtop.alimama.insa.trade.cart.add";

    /**
     * Version.
     */
    private String VERSION = "1.0";
    /**
     * Need encode or not.
     */
    private boolean NEED_ECODE = true;
    /**
     *  Need auth or not.
     */
    private boolean NEED_SESSION = true;


    /**
     * 宝贝id
     */
    private long itemId = 0;
    /**
     * 装修时传clk1,非装修时不传
     */
    private String clk1 = null;
    /**
     * 数量
     */
    private long quantity = 0;
    /**
     * 标记来源 白名单 taobaoke  taobao
     */
    private String extParams = null;
    /**
     * sdk版本
     */
    private String sdkVer = null;
    /**
     * 投放单元ID
     */
    private String pid = null;
    /**
     * 创意ID
     */
    private String creativeId = null;
    /**
     * sku
     */
    private long skuId = 0;
    /**
     * mac地址
     */
    private String mac = null;
    /**
     * requestId
     */
    private String reqId = null;
    /**
     * 外部传递的logkey
     */
    private String aliTrackId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * Overwriting the API name points this same parameter set at a different gateway API, and
     * nothing ties it back to the cart-add name.
     */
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

    public long getItemId() {
        return itemId;
    }

    /**
     * Stored as given with no range check, so 0 (the default) or a negative id stays in the object
     * unchanged.
     */
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getClk1() {
        return clk1;
    }

    public void setClk1(String clk1) {
        this.clk1 = clk1;
    }

    public long getQuantity() {
        return quantity;
    }

    /**
     * Quantity is likewise unchecked, and a caller that never sets it leaves 0.
     */
    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * skuId keeps its default of 0 unless this setter is called.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getAliTrackId() {
        return aliTrackId;
    }

    public void setAliTrackId(String aliTrackId) {
        this.aliTrackId = aliTrackId;
    }
}
