/*
 * Builds the signed order string for an Alipay mobile payment and checks payment amounts.
 * getOrderInfo calls buildOrderInfo, which joins quoted key="value" pairs from a PayInfo and the
 * "SENDER" Alipay settings from RuntimeUtils. It then signs that text with the private key through
 * SignUtils, URL-encodes only the signature, and appends sign and sign_type. checkAmount
 * separately turns an amount string into one of the AMOUNT_ result codes.
 */
package com.milavan.wireless.utils.pay;

import android.util.Log;

import com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo;
import com.milavan.wireless.utils.RuntimeUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

public class PayUtils {

	public static final String SIGN_TYPE = "RSA";
    public static final String SERVICE = "mobile.securitypay.pay";
    public static final String PAYMENT_TYPE = "1";
    public static final String CHARSET = "utf-8";
    public static final String IT_B_PAY = "30m";
    
    /**
     * checkAmount returns exactly one of these codes; 0 means the amount passed every check.
     */
    public static final int AMOUNT_CHECK_SUCCESS = 0;
	public static final int AMOUNT_ERR_NOT_NUMBER = 1;
	public static final int AMOUNT_ERR_TOO_LARGE = 2;
	public static final int AMOUNT_ERR_NEGATIVE = 3;
	public static final int AMOUNT_ERR_ZERO = 4;
	public static final int AMOUNT_ERR_DECIMAL_FIGURE = 5;
    
    /**
     * Inclusive upper limit: "1000" passes and "1000.01" gives AMOUNT_ERR_TOO_LARGE.
     */
    public final static BigDecimal MAX_FEE = new BigDecimal(1000);
    public final static BigDecimal ZERO = new BigDecimal(0);
	
	/**
     * 创建完整的ORDERINFO 参数，签名后的字符串
     */
    public static String getOrderInfo(PayInfo info) {

        String orderInfo = buildOrderInfo(info);
        // Null when the total fee is missing or no "SENDER" settings exist; no signing is
        // attempted then.
        if (orderInfo == null) {
            return null;
        }

        // 签名
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, CHARSET);
        } catch (UnsupportedEncodingException e) {
            Log.e("milavan", "PayUtils.getOrderInfo", e);
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        return payInfo;
    }

    /**
     * RSA签名
     */
    private static String sign(String content) {
    	CNAppAlipayInfo alipayInfo = RuntimeUtils.getInstance().getAlipayInfo("SENDER");
    	if (alipayInfo == null) {
    		return "";
    	}
        return SignUtils.sign(content, alipayInfo.getPrivateKey());
    }

    /**
     * 获取签名方式
     */
    private static String getSignType() {
        return "sign_type=\"" + SIGN_TYPE + "\"";
    }

    /**
     * 构造支付订单参数信息
     */
    public static String buildOrderInfo(PayInfo info) {

        // info itself must not be null, because reading its total fee would throw
        // NullPointerException.
        if (info.getTotalFee() == null) {

            return null;

        }

        CNAppAlipayInfo alipayInfo = RuntimeUtils.getInstance().getAlipayInfo("SENDER");
        if (alipayInfo == null) {
        	return null;
        }
        
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + alipayInfo.getPartnerId() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + info.getSellerAccount() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + info.getSendOrderCode() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + info.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + info.getBody() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + info.getTotalFee().toString() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + alipayInfo.getNotifyUrl() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"" + SERVICE + "\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"" + PAYMENT_TYPE + "\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"" + CHARSET + "\"";

        // 设置未付款交易的超时时间（30分钟）
        orderInfo += "&it_b_pay=\"" + IT_B_PAY + "\"";

        return orderInfo;
    }
    
    /**
     * 验证金额是否合法
     */
    public static int checkAmount(String amount) {

		int result = AMOUNT_CHECK_SUCCESS;

		try {

			// A null or non-numeric string throws here and is reported as AMOUNT_ERR_NOT_NUMBER by
			// the catch below.
			BigDecimal amountValue = new BigDecimal(amount);

			if (MAX_FEE.compareTo(amountValue) >= 0) {// MAX_FEE >= 输入值


				if (ZERO.compareTo(amountValue) > 0) {

					result = AMOUNT_ERR_NEGATIVE;

				} else if (ZERO.compareTo(amountValue) == 0) {

					result = AMOUNT_ERR_ZERO;

				} else {

					// BigDecimal keeps the written scale, so "1.500" gives "1.500": length 5, dot
					// at index 1, and 5-1-1 = 3 digits, which is more than 2. That yields
					// AMOUNT_ERR_DECIMAL_FIGURE even though the value equals 1.5, while "1.50"
					// passes.
					String amountValueStr = amountValue.toString();

					if (amountValueStr.indexOf('.') > 0) {
						if ((amountValueStr.length()-1-amountValueStr.indexOf('.')) > 2) {

							result = AMOUNT_ERR_DECIMAL_FIGURE;

						}
					}

				}

			}else{
				result = AMOUNT_ERR_TOO_LARGE;

			}

		} catch (Exception e) {
			Log.e("milavan", "checkAmount not number, amount=" + amount, e);
			result = AMOUNT_ERR_NOT_NUMBER;

		}

		return result;

	}
}
