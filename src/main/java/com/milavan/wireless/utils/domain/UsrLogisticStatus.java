/*
 * Lists logistics statuses, each with a server code, a display label and an order rank. get maps a
 * code to its constant, the comparison methods rank statuses by order, and BetweenIn tests
 * membership by identity.
 */
package com.milavan.wireless.utils.domain;

public enum UsrLogisticStatus {

    CREATE_ORDER("CREATE", "待发货", 0),

    WAREHOUSE_ACCEPT("WAREHOUSE_ACCEPT", "仓库已接单", 100),


    WAREHOUSE_PROCESS("WAREHOUSE_PROCESS","仓库处理中", 150),

    WAREHOUSE_CONFIRMED("WAREHOUSE_CONFIRMED", "已出库", 200),

    CONSIGN("CONSIGN", "待揽收", 300),

    GOT("ACCEPT", "已揽件", 400),

    LH_HO("LH_HO", "干线运输中", 430),

    JK_HW_ACCEPT("JK_HW_ACCEPT", "海外已揽件", 470),

    JK_HWC("JK_HWC", "海外仓作业中", 471),

    JK_BSC("JK_BSC", "保税仓作业中", 472),

    JK_GFC("JK_GFC", "海外GFC仓作业中", 473),

    JK_GJGX("JK_GJGX", "国际干线运输中", 474),

    CC_HO("CC_HO", "清关中", 475),


    TRANSPORT("TRANSPORT", "运输中", 500),

    DELIVERING("DELIVERING", "派送中", 600),

    FAILED("FAILED", "包裹异常", 700),

    REJECT("REJECT", "拒签", 800),

    AGENT_SIGN("AGENT_SIGN","待提货", 900),

    SIGN("SIGN", "已签收", 1000),

    // The package list's codes (TimeExpressCount ExpressItemInfo) and its signed/unsigned filters.
    CREATE("CREATE", "已下单", 50),

    SENT("SENT", "已揽件", 400),

    SENT_SCAN("SENT_SCAN", "已揽件", 400),

    ON_THE_ROAD("ON_THE_ROAD", "派送中", 600),

    STA_BUYER_REJECT("STA_BUYER_REJECT", "买家拒收", 800),

    STA_INBOUND("STA_INBOUND", "待配送入站", 900),

    SIGNED("SIGNED", "签收", 1000),

    STA_SIGN("STA_SIGN", "配送入站", 1000),

    STA_SIMPLE_SIGN("STA_SIMPLE_SIGN", "已签收", 1000),

    STA_SIMPLE_UNSIGN("STA_SIMPLE_UNSIGN", "未签收", 900),

    /**
     * Ranks above every real status, so an unknown code compares greater than SIGN.
     */
    OTHER("OTHER", "其他状态", 5000),

    ALL("ALL", "全部", 8000);

    private String status;
    private String statusCn;
    /**
     * Ranks progress; several constants share a rank, e.g. GOT, SENT and SENT_SCAN are all 400, so
     * the comparisons treat them as equal.
     */
    private int order;

    UsrLogisticStatus(String status, String statusCn, int order) {
        this.status = status;
        this.statusCn = statusCn;
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    /**
     * 获取枚举
     */
    public static UsrLogisticStatus get(String status) {
        // Scans in declaration order and returns the first code match, so "CREATE" gives
        // CREATE_ORDER and never CREATE; a null or unknown code gives OTHER.
        for (UsrLogisticStatus usrLogisticStatus : values()) {
            if (usrLogisticStatus.status.equals(status)) {
                return usrLogisticStatus;
            }
        }
        return OTHER;
    }

    /**
     * 判断当前状态位于指定枚举中的一个
     */
    public boolean BetweenIn(UsrLogisticStatus... status) {
        // Compares identity, not rank, so GOT.BetweenIn(SENT) is false though both rank 400; with
        // no arguments the result is false.
        for (UsrLogisticStatus usrLogisticStatus : status) {
            if (this == usrLogisticStatus) {
                return true;
            }
        }

        return false;
    }

    /**
     * 当前是否小于指定枚举状态
     */
    public boolean isLessThan(UsrLogisticStatus status) {
        // A null argument throws NullPointerException here and in the other comparisons.
        return this.order < status.order;
    }

    /**
     * 当前是否小于等于指定枚举状态
     */
    public boolean isLessEquals(UsrLogisticStatus status) {
        return this.order <= status.order;
    }

    /**
     * 当前是否大于指定枚举状态
     */
    public boolean isGreaterThan(UsrLogisticStatus status) {
        return this.order > status.order;
    }

    /**
     * 当前是否大于等于指定枚举状态
     */
    public boolean isGreaterEquals(UsrLogisticStatus status) {
        return this.order >= status.order;
    }
}
