package unnamed;

/**
 * What the cabinet order screen sends to create an order: the price, the pick-up time, the
 * coupon, the sender, the cabinet and cell, and the receiver.
 */
public class CreateOrderRequest {
    public String orderPrice;
    public int deliverTime;
    public Long defaultCouponId;
    public String senderName;
    public String senderMobile;
    public String senderAddress;
    public String senderAreaId;
    public String senderLatitude;
    public String senderLongitude;
    public String boxCpCode;
    public String boxNo;
    public String boxAddr;
    public String boxLat;
    public String boxLng;
    public String cellTypeName;
    public String cellType;
    public String receiverName;
    public String receiverMobile;
    public String receiverAddress;
    public String receiverAreaId;
}
