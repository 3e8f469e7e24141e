/*
 * Holds the parameters for the createOrder call made through the mtop SDK, as a plain bean that
 * implements IMTOPDataObject. The first four fields name the API, give its version "3.6" and set
 * two flags that default to true. The remaining fields describe the order: delivery and door
 * options, an r_ group and an s_ group of name, address, phone and area values, coordinates, an
 * appointment date and an added price. Every setter assigns its argument directly without checking
 * it, so nulls and zeros are stored as given.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceCreateOrderRequest implements IMTOPDataObject {
    /**
     * The API name and version are fields with setters rather than constants, so a single instance
     * can change them. The defaults shown here hold until a setter runs.
     */
    private String API_NAME = "mtop.cnwireless.CNSenderService.createOrder";


    private String VERSION = "3.6";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Numeric fields start at 0L and string fields at null, so any field left unset keeps these
     * defaults.
     */
    private long deliveryServiceId = 0L;

    private long toDoorType = 0L;

    private long orderFrom = 0L;

    private String r_areaId = null;

    private String packageType = null;

    private String r_address = null;

    private String r_telePhone = null;


    private String r_name = null;

    /**
     * appointDate is plain text, and nothing in this class parses or checks its format.
     */
    private String appointDate = null;

    private String s_address = null;

    private String s_poiAddress = null;

    /**
     * Coordinates are kept as text, not numbers. s_latitude and s_longitude are set separately,
     * and nothing checks that both are present.
     */
    private String s_latitude = null;

    private String s_name = null;

    private String s_longitude = null;

    private String s_telePhone = null;

    /**
     * 0L is the unset default, and this class gives that value no other meaning.
     */
    private long designatedDeliveryUserId = 0L;

    private String s_areaId = null;

    private String s_poiName = null;

    /**
     * addedPrice is a String, while PayOrderParamBundle keeps amounts as BigDecimal, so a
     * BigDecimal has to be turned into text; for example, new BigDecimal("5.00").toPlainString()
     * gives "5.00".
     */
    private String addedPrice = null;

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

    public long getDeliveryServiceId() {
        return deliveryServiceId;
    }

    public void setDeliveryServiceId(long deliveryServiceId) {
        this.deliveryServiceId = deliveryServiceId;
    }

    public long getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(long orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getR_areaId() {
        return r_areaId;
    }

    public void setR_areaId(String r_areaId) {
        this.r_areaId = r_areaId;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getR_address() {
        return r_address;
    }

    public void setR_address(String r_address) {
        this.r_address = r_address;
    }

    public String getR_telePhone() {
        return r_telePhone;
    }

    public void setR_telePhone(String r_telePhone) {
        this.r_telePhone = r_telePhone;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getS_address() {
        return s_address;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public String getS_poiAddress() {
        return s_poiAddress;
    }

    public void setS_poiAddress(String s_poiAddress) {
        this.s_poiAddress = s_poiAddress;
    }

    public String getS_latitude() {
        return s_latitude;
    }

    public void setS_latitude(String s_latitude) {
        this.s_latitude = s_latitude;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_longitude() {
        return s_longitude;
    }

    public void setS_longitude(String s_longitude) {
        this.s_longitude = s_longitude;
    }

    public String getS_telePhone() {
        return s_telePhone;
    }

    public void setS_telePhone(String s_telePhone) {
        this.s_telePhone = s_telePhone;
    }

    public long getDesignatedDeliveryUserId() {
        return designatedDeliveryUserId;
    }

    public void setDesignatedDeliveryUserId(long designatedDeliveryUserId) {
        this.designatedDeliveryUserId = designatedDeliveryUserId;
    }

    public String getS_areaId() {
        return s_areaId;
    }

    public void setS_areaId(String s_areaId) {
        this.s_areaId = s_areaId;
    }

    public String getS_poiName() {
        return s_poiName;
    }

    public void setS_poiName(String s_poiName) {
        this.s_poiName = s_poiName;
    }

    public String getAddedPrice() {
        return addedPrice;
    }

    public void setAddedPrice(String addedPrice) {
        this.addedPrice = addedPrice;
    }

    public long getToDoorType() {
        return toDoorType;
    }

    public void setToDoorType(long toDoorType) {
        this.toDoorType = toDoorType;
    }
}
