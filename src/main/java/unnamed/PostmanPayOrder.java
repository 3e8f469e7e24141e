package unnamed;

import java.math.BigDecimal;

/**
 * The pay state of one postman order: what the order and its delivery service cost, the coupon
 * chosen, and what is left to pay. Amounts are exact (BigDecimal) and start at zero.
 */
public class PostmanPayOrder {
    private String payId;
    private long orderId;
    private String orderCode;
    private String payType;
    private BigDecimal orderPrice = BigDecimal.ZERO;
    private BigDecimal servicePrice = BigDecimal.ZERO;
    private String serviceId;
    private String serviceShowTitle;
    private long couponId;
    private int couponType;
    private BigDecimal couponPrice = BigDecimal.ZERO;
    private BigDecimal acturalPayPrice = BigDecimal.ZERO;
    private BigDecimal acturalPayCouponPrice = BigDecimal.ZERO;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    /** The price as the user typed it; an empty text is zero. */
    public void setOrderPrice(String orderPrice) {
        this.orderPrice = (orderPrice == null || orderPrice.length() == 0) ? BigDecimal.ZERO : new BigDecimal(orderPrice);
    }

    public BigDecimal getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = BigDecimal.valueOf(servicePrice);
    }

    /** The delivery service's price: the service fee of the order. */
    public BigDecimal getDeliveryServicePrice() {
        return servicePrice;
    }

    public boolean hasServiceFee() {
        return servicePrice != null && servicePrice.compareTo(BigDecimal.ZERO) > 0;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceTitle() {
        return serviceShowTitle;
    }

    public void setServiceShowTitle(String serviceShowTitle) {
        this.serviceShowTitle = serviceShowTitle;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /** A coupon is used once one has been chosen (id above zero). */
    public boolean isUseCoupon() {
        return couponId > 0;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public BigDecimal getActuralPayPrice() {
        return acturalPayPrice;
    }

    public void setActuralPayPrice(BigDecimal acturalPayPrice) {
        this.acturalPayPrice = acturalPayPrice;
    }

    /** The price to pay as the pay button shows it. */
    public void setActuralPayPrice(String acturalPayPrice) {
        this.acturalPayPrice = new BigDecimal(acturalPayPrice);
    }

    public BigDecimal getActuralPayCouponPrice() {
        return acturalPayCouponPrice;
    }

    public void setActuralPayCouponPrice(BigDecimal acturalPayCouponPrice) {
        this.acturalPayCouponPrice = acturalPayCouponPrice;
    }
}
