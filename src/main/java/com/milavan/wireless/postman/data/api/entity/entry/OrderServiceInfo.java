/*
 * Describes one delivery service option with id, names, type, time, titles, remark, price with its
 * min and max bounds, availability and in-use flags, a tip flag and a description. Identity rests
 * on serviceId alone: equals and hashCode ignore every other field, so the same service with a new
 * price still matches an existing list entry.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 配送服务
 */
public class OrderServiceInfo implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = -2775102121212648914L;
    // 送货上门
    public static final String ARRIVE_NORMAL_SERVICE = "0";
    // 当日达
    public static final String ARRIVE_TODAY = "3";
    // 次日达
    public static final String ARRIVE_TOMORROW_MORNING = "4";

    /**
     * Same value as PostmanOrderServiceInfoEntity.SERVICE_ID_2H.
     */
    public static final String TWO_HOUR_SERVICE_ID = "1002";

    public String serviceId;
    public String serviceName;
    public String serviceType;
    public String serviceTime;
    public String serviceShowTitle;
    public String secondShowTitle;
    public String remark;
    public double servicePrice;
    //最低价格
    public double minPrice;
    //最高价格
    public double maxPrice;
    // 服务是否开通
    public boolean inService;
    // 服务是否正在使用
    public boolean serviceInUse;
    //能够给小费
    public boolean canGiveTips;
    public String serviceDescription;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof OrderServiceInfo)) {
            return false;
        }
        return serviceId.equals(((OrderServiceInfo)o).serviceId);
    }

    @Override
    public int hashCode() {
        return serviceId.hashCode();
    }

}
