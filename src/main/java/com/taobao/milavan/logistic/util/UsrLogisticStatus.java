/*
 * Lists package logistics states, each with a status code, a Chinese label and an order value that
 * rises strictly in declaration order from 0 to 5000. get maps a code string back to a constant.
 */
package com.taobao.milavan.logistic.util;

/**
 * 用户物流状态
 */
public enum UsrLogisticStatus {
    CREATE_ORDER("CREATE","已下单",0),
    WAREHOUSE_ACCEPT("WAREHOUSE_ACCEPT","仓库已接单",100),
    WAREHOUSE_PROCESS("WAREHOUSE_PROCESS","仓库处理中",150),
    WAREHOUSE_CONFIRMED("WAREHOUSE_CONFIRMED","已出库",200),
    CONSIGN("CONSIGN","待揽收(已发货)",300),
    GOT("ACCEPT","已揽件",400),
    LH_HO("LH_HO","干线运输中",430),
    JK_HW_ACCEPT("JK_HW_ACCEPT","海外已揽件",470),
    JK_HWC("JK_HWC","海外仓作业中",471),
    JK_BSC("JK_BSC","保税仓作业中",472),
    JK_GFC("JK_GFC","海外GFC仓作业中",473),
    JK_GJGX("JK_GJGX","国际干线运输中",474),
    CC_HO("CC_HO","清关中",475),
    TRANSPORT("TRANSPORT","运输中",500),
    DELIVERING("DELIVERING","派送中",600),
    FAILED("FAILED","包裹异常",700),
    REJECT("REJECT","拒签",800),
    AGENT_SIGN("AGENT_SIGN","待提货",900),
    STA_DELIVERING("STA_DELIVERING","驿站派送的状态",901),
    SIGN("SIGN","已签收",1000),
    ORDER_TRANSER("ORDER_TRANSER","已转单",1100),
    OTHER("OTHER","其他状态",5000);

    /**
     * These are set only in the constructor and have getters but no setters.
     */
    private String status;
    private String statusCn;
    private int order;
    private UsrLogisticStatus(String status, String statusCn,int order) {
        this.status = status;
        this.statusCn = statusCn;
        this.order = order;
    }
    
    public int getOrder(){
        return this.order;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCn(){
        return statusCn;
    }

    /**
     * Lookup uses the code, not the constant name, so "ACCEPT" gives GOT and "CREATE" gives
     * CREATE_ORDER. Any unknown, differently cased or null code falls through to OTHER.
     */
    public static UsrLogisticStatus get(String status){
        for (UsrLogisticStatus ulsType : UsrLogisticStatus.values()) {
            if (ulsType.status.equals(status)) {
                return ulsType;
            }
        }
        return OTHER;
    }
}
