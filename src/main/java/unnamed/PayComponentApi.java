package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The pay tool's calls as the send pages name them: the server's calculation of what an order
 * costs once a coupon is chosen (answered with CalculateOrderPayEvent) and the signing of an order
 * for Alipay (answered with AlipaySignEvent). Both go through the pay tool calls of
 * CabinetOrderApi. Nothing is paid here: the signed order goes to the Alipay SDK.
 */
public class PayComponentApi {

    /** The business the postman orders are signed for (its Alipay account is the BAIMING one). */
    public static final String DEFAULT_SIGN_TYPE = "BAIMING";

    private static PayComponentApi instance;

    public static synchronized PayComponentApi getInstance() {
        if (instance == null) {
            instance = new PayComponentApi();
        }
        return instance;
    }

    public void calculateOrderPay(String orderId, String orderPrice, String orderServicePrice, Long couponId,
                                  int couponType, String couponPrice) {
        CabinetOrderApi.getInstance().requestPaymentParams(orderId, orderPrice, orderServicePrice, couponId,
                couponType, couponPrice);
    }

    /**
     * Asks the server to sign an order for Alipay: the order code, what is paid and what the
     * coupon covers, the order price, the coupon (discount id and type); the delivery service
     * (id and price) goes as the request's feature.
     */
    public void getAlipaySign(String signType, String orderCode, String acturalPayPrice, String couponPayPrice,
                              String orderPrice, String discountId, String discountType,
                              String deliveryServiceId, String deliveryServicePrice) {
        JSONObject feature = new JSONObject();
        feature.put("deliveryServiceId", deliveryServiceId);
        feature.put("deliveryServicePrice", deliveryServicePrice);
        CabinetOrderApi.getInstance().submitOrder(signType, orderCode, acturalPayPrice, couponPayPrice, orderPrice,
                discountId, discountType, feature.toJSONString(), null);
    }
}
