/*
 * Serializable service snapshot for a city: service type, sender name and phone, city name and
 * code, a list of GrabServiceEntity, saved addresses, whether the city is open, an off-service tip
 * with its visibility flag, a handwriting tip and booking entry data.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 配送服务实体
 */
public class ServiceEntity implements Serializable, IMTOPDataObject{

    private static final long serialVersionUID = 5101531166788810151L;
    
    public String serviceType;
    
    //用户电话
    public String senderPhone;
    
    public String cityName;
    
    public String cityCode;
    
    //服务信息
    public List<GrabServiceEntity> serviceInfos;
    
    //用户姓名
    public String senderName;
    
    //添加地址
    public List<POIInfoEntity> addressInfos;
    
    //是否支持该城市庖丁服务
    public boolean openCity;
    //是否展示非服务提示
    public boolean showOffServiceTip;
    public String offServiceTip;

    public String freeHandWritenTip;

    //预约服务相关字段
    public BookServiceEntity bookEntryInfo;

}
