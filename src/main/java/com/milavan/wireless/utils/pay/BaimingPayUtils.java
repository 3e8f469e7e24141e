/*
 * Builds a signed order string of key="value" pairs joined by & for a mobile payment request, and
 * separately checks amounts the user types in. buildOrderInfo joins the partner id and notify URL
 * from the runtime payment config, looked up under one fixed key, with the order fields of the
 * BaimingPayInfo and the fixed service constants. getOrderInfo signs that exact string with the
 * config's private key, URL-encodes only the signature, and appends sign and sign_type.
 * checkAmount stands alone and returns one of the AMOUNT_* codes.
 */
package com.milavan.wireless.utils.pay;

import android.util.Log;

import com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.url.BigDemicalMoneyUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import unnamed.AnalyticsTracker;

/**
 * 白名单支付工具类
 */
public class BaimingPayUtils {

    /**
     * it_b_pay参数：交易超时时间
     */
    public static final String IT_B_PAY = "3d";

    /**
     * 金额上限
     */
    public static final BigDecimal MAX_FEE = new BigDecimal(1000);

    /**
     * Baseline for the sign checks in checkAmount; compareTo ignores scale, so "0.00" also counts
     * as zero.
     */
    public static final BigDecimal ZERO = new BigDecimal(0);

    /**
     * 卖家账号
     */
    public static final String SELLER_ACCOUNT = "payments@merchant.example";

    public static final String SERVICE = "mobile.securitypay.pay";

    public static final String PAYMENT_TYPE = "1";

    public static final String CHARSET = "utf-8";

    public static final String SIGN_TYPE = "RSA";

    public static final String ORDER_PAY_TITLE = "示例快递－寄件费";

    /**
     * Result codes of checkAmount: 0 means every check passed, and each other code names the first
     * check that failed, in this order: not a number, too large, negative, zero, too many decimal
     * places.
     */
    public static final int AMOUNT_CHECK_SUCCESS  = 0;
    public static final int AMOUNT_ERR_NOT_NUMBER = 1;
    public static final int AMOUNT_ERR_TOO_LARGE  = 2;
    public static final int AMOUNT_ERR_NEGATIVE   = 3;
    public static final int AMOUNT_ERR_ZERO       = 4;
    public static final int AMOUNT_ERR_DECIMAL_FIGURE = 5;


    /**
     * Returns null whenever buildOrderInfo does, that is when the total fee or the payment config
     * is missing. The signed text and the returned prefix are the same string, so any change to
     * buildOrderInfo changes both together.
     */
    public static String getOrderInfo(BaimingPayInfo payInfo) {
        String orderInfo = buildOrderInfo(payInfo);
        if (orderInfo == null) {
            return null;
        }

        // The signature covers the unencoded order string; only afterwards is it URL-encoded, so
        // characters such as + / = in the signature text pass through the &-joined string.
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, the unencoded signature would be appended.
            Log.e("courierapp", "PayUtils.getOrderInfo", e);
        }

        // 完整的符合支付宝参数规范的订单信息
        return orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
    }


    /**
     * 签名字符串
     *
     * @param content 需要签名的字符串
     * @return 签名结果
     */
    private static String sign(String content) {
        // Reads the same config entry as buildOrderInfo; when it is absent, an analytics event is
        // recorded and an empty signature is returned instead of null.
        CNAppAlipayInfo alipayInfo = RuntimeUtils.getInstance().getAlipayInfo("BAIMING");
        if (alipayInfo == null) {
            AnalyticsTracker.tracker.track("Page_Postman_Alipay", "aplipay_appkey_empty", 1.0);
            return "";
        }
        else {
            // The private key is read from the runtime config on every call; SignUtils.sign
            // returns the signature text or null.
            return SignUtils.sign(content, alipayInfo.getPrivateKey());
        }
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private static String getSignType() {
        // Produces sign_type="RSA", which becomes the last pair of the final string.
        return "sign_type=\"" + SIGN_TYPE + "\"";
    }


    /**
     * payInfo must not be null. The result is null when the total fee is null or no config exists.
     * Every value is wrapped in double quotes and inserted as returned, and the fee always has two
     * decimals, e.g. 12.5 becomes "12.50".
     */
    public static String buildOrderInfo(BaimingPayInfo payInfo) {
        String orderInfo = null;
        if (payInfo.getTotalFee() != null) {
            CNAppAlipayInfo alipayInfo = RuntimeUtils.getInstance().getAlipayInfo("BAIMING");
            if (alipayInfo != null) {
                orderInfo = "partner=\"" + alipayInfo.getPartnerId()
                        + "\"&seller_id=\"" + payInfo.getSellerAccount()
                        + "\"&out_trade_no=\"" + payInfo.getOrderCode()
                        + "\"&subject=\"" + payInfo.getSubject()
                        + "\"&body=\"" + payInfo.getBody()
                        + "\"&total_fee=\"" + BigDemicalMoneyUtil.format(payInfo.getTotalFee())
                        + "\"&notify_url=\"" + alipayInfo.getNotifyUrl()
                        + "\"&service=\"" + SERVICE
                        + "\"&payment_type=\"" + PAYMENT_TYPE
                        + "\"&_input_charset=\"" + CHARSET
                        + "\"&it_b_pay=\"" + IT_B_PAY
                        + "\"";
            }
        }

        return orderInfo;
    }

    /**
     * A null or unparsable input throws inside the try and yields AMOUNT_ERR_NOT_NUMBER. The upper
     * bound is inclusive: "1000" passes, "1000.01" is too large. The negative check runs before
     * the zero check.
     */
    public static int checkAmount(String orderAmount) {
        try {
            BigDecimal temp = new BigDecimal(orderAmount);
            if (MAX_FEE.compareTo(temp) >= 0) {
                // 订单费用结果为负数
                if (ZERO.compareTo(temp) > 0) {
                    return AMOUNT_ERR_NEGATIVE;
                }
                else if (ZERO.compareTo(temp) == 0) {
                    return AMOUNT_ERR_ZERO;
                }

                String str = temp.toString();
                // Counts the digits after the point in the BigDecimal string, which keeps the
                // scale as typed: "12.30" has 2 and passes, while "12.345" and even "1.000" have 3
                // and fail.
                if (str.indexOf('.') > 0 && (str.length() - 1 - str.indexOf('.')) > 2) {
                    return AMOUNT_ERR_DECIMAL_FIGURE;
                }

                return AMOUNT_CHECK_SUCCESS;
            }
            else  {
                return AMOUNT_ERR_TOO_LARGE;
            }
        }
        catch (Exception e) {
            Log.e("courierapp", "checkAmount not number, amount=" + orderAmount, e);
            return AMOUNT_ERR_NOT_NUMBER;
        }
    }
}
