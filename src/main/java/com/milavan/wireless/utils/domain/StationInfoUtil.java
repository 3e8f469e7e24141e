/*
 * Converts station records from the service data models into station DTOs, builds display address
 * and contact strings from a station record, and finds a station in a list by its id. The
 * business-model overloads reuse the plain-model conversion and then copy its result across with a
 * JSON round trip, so both DTO types get the same field mapping.
 */
package com.milavan.wireless.utils.domain;

import com.milavan.wireless.mtop.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.datamodel.TBStationInfo;

import java.util.List;

import mtopsdk.common.util.StringUtils;

import com.alibaba.fastjson.JSON;

/**
 * 菜鸟驿站工具类
 */
public class StationInfoUtil {

    /**
     * Returns null for null input; otherwise each field is copied one to one, except that province
     * name goes into provName and the text coordinates are also parsed into numbers.
     */
    public static StationStationDTO transFrom(TBStationInfo tbStationInfo){
        if(null == tbStationInfo){
            return null;
        }

        StationStationDTO station = new StationStationDTO();
        station.stationName = tbStationInfo.getStationName();
        station.stationId = tbStationInfo.getStationId();
        station.contact = tbStationInfo.getContact();
        station.mobile = tbStationInfo.getMobile();
        station.telephone = tbStationInfo.getTelephone();
        station.provinceCode = tbStationInfo.getProvinceCode();
        station.provName = tbStationInfo.getProvinceName();
        station.cityCode = tbStationInfo.getCityCode();
        station.cityName = tbStationInfo.getCityName();
        station.areaCode = tbStationInfo.getAreaCode();
        station.areaName = tbStationInfo.getAreaName();
        station.townCode = tbStationInfo.getTownCode();
        station.townName = tbStationInfo.getTownName();
        station.detailAddress = tbStationInfo.getDetailAddress();
        station.deliveryAddress = tbStationInfo.getDeliveryAddress();
        station.picUrl = tbStationInfo.getPicUrl();
        station.lat = tbStationInfo.getLat();
        station.lng = tbStationInfo.getLng();
        // If lat or lng is missing or not a number the exception is swallowed, leaving latitude
        // and longitude as the new DTO holds them; a bad lat also skips parsing lng, while the
        // text lat and lng are already copied.
        try{
            station.latitude = Double.parseDouble(tbStationInfo.getLat());
            station.longitude = Double.parseDouble(tbStationInfo.getLng());
        }
        catch(Exception ex){}
        station.distance = tbStationInfo.getDistance();
        station.supportWaybill = tbStationInfo.isSupportWaybill();
        station.supportAlipay = tbStationInfo.isSupportAlipay();
        station.sendMailAbility = tbStationInfo.getSendMailAbility();
        station.officeTime = tbStationInfo.getOfficeTime();
        station.stationActivityName = tbStationInfo.getStationActivityName();
        station.kuaidiNoHand = tbStationInfo.isKuaidiNoHand();
        station.setStationServiceInfos(tbStationInfo.getStationServiceInfos());
        station.pickupService = tbStationInfo.getPickupService();
        station.pickupServiceDesc = tbStationInfo.getPickupServiceDesc();
        return station;
    }

    /**
     * The same copy for the sender-service station list, into the station DTO that the station
     * events carry (the two DTOs hold the same fields).
     */
    public static com.milavan.wireless.mtop.business.datamodel.StationStationDTO transFrom(
            com.milavan.wireless.mtop.business.datamodel.TBStationInfo tbStationInfo) {
        // The cast requires the business TBStationInfo to be assignable to the plain one; fastjson
        // then writes the plain DTO to text and parses that text into the business DTO, matching
        // properties by name.
        StationStationDTO station = transFrom((TBStationInfo) tbStationInfo);
        return station == null ? null : JSON.parseObject(JSON.toJSONString(station),
                com.milavan.wireless.mtop.business.datamodel.StationStationDTO.class);
    }

    /**
     * Joins province, city, area and town with no separators, skipping blank parts, then appends
     * the detail address unconditionally; the station must not be null.
     */
    public static String fillStationAddress(TBStationInfo tbStationInfo){
        StringBuffer addressBuilder = new StringBuffer();
        if(StringUtils.isNotBlank(tbStationInfo.getProvinceName())){
            addressBuilder.append(tbStationInfo.getProvinceName());
        }
        if(StringUtils.isNotBlank(tbStationInfo.getCityName())){
            addressBuilder.append(tbStationInfo.getCityName());
        }
        if(StringUtils.isNotBlank(tbStationInfo.getAreaName())){
            addressBuilder.append(tbStationInfo.getAreaName());
        }
        // A town equal to the area name is skipped, so a station whose area and town are both the
        // same name shows that name once.
        if(StringUtils.isNotBlank(tbStationInfo.getTownName()) && !tbStationInfo.getTownName().equals(tbStationInfo.getAreaName())){
            addressBuilder.append(tbStationInfo.getTownName());
        }
        addressBuilder.append(tbStationInfo.getDetailAddress());
        return addressBuilder.toString();
    }

    /**
     * Prefers the mobile number and falls back to the telephone when mobile is blank, returning
     * the telephone as it is.
     */
    public static String getStationExistPhone(TBStationInfo tbStationInfo){
        if(StringUtils.isNotBlank(tbStationInfo.getMobile())){
            return tbStationInfo.getMobile();
        }
        else {
            return tbStationInfo.getTelephone();
        }
    }

    /**
     * Linear search comparing station ids as long values; returns the first matching index, or -1
     * for a null station, a null or empty list, or no match. Both ids being compared must be
     * non-null.
     */
    public static int indexExistIn(StationStationDTO station ,List<StationStationDTO> stations){
        if(null == station){
            return -1;
        }
        if(null == stations || stations.size()<=0){
            return -1;
        }
        for(int i=0;i<stations.size();i++){
            StationStationDTO existStation = stations.get(i);
            if(station.stationId.longValue() == existStation.stationId.longValue()){
                return i;
            }
        }
        return -1;
    }

    /** The same search over the stations of the send pages (the business data model). */
    public static int indexExistIn(com.milavan.wireless.mtop.business.datamodel.StationStationDTO station,
                                   List<com.milavan.wireless.mtop.business.datamodel.StationStationDTO> stations) {
        // Same rules as the plain overload: -1 for a null station, a null or empty list, or no
        // match, else the first index with an equal id.
        if (null == station) {
            return -1;
        }
        if (null == stations || stations.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < stations.size(); i++) {
            if (station.stationId.longValue() == stations.get(i).stationId.longValue()) {
                return i;
            }
        }
        return -1;
    }
}
