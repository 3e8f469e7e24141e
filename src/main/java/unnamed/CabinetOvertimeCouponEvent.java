package unnamed;

/**
 * The coupon a sender gets when a cabinet order was taken late: its amount, the order it belongs
 * to and the reason to show. Posted sticky by the take-order screen for the page that shows it.
 */
public class CabinetOvertimeCouponEvent {
    public String couponFee;
    public String orderId;
    public String couponReason;

    public CabinetOvertimeCouponEvent(String couponFee, String orderId, String couponReason) {
        this.couponFee = couponFee;
        this.orderId = orderId;
        this.couponReason = couponReason;
    }
}
