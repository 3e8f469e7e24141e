/*
 * Reads logistics detail jump parameters from a Bundle and accepts two key spellings for each
 * value. The underscored key, such as mail_number, is checked first, and the lower-case key held
 * in the matching constant is the fallback. Each getter returns an empty string when neither key
 * is present.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.adapter;

import android.os.Bundle;

/**
 * @desc 兼容跳转到物流详情页，key可能改变的问题
 */
public class LogisticJumpParamAdapter {

    private static final String mailno = "mailno";
    private static final String ordercode = "ordercode";
    private static final String cpcode = "cpcode";
    private static final String cpname = "cpname";

    public static String getMailNo(Bundle bundle) {
        String mailNo = "";
        // If both keys are present, the underscored one wins. The bundle must be non-null because
        // containsKey is called on it directly.
        if (bundle.containsKey("mail_number")) {
            mailNo = bundle.getString("mail_number");
        } else if (bundle.containsKey(mailno)) {
            mailNo = bundle.getString(mailno);
        }
        return mailNo;

    }

    public static String getOrderCode(Bundle bundle) {
        String orderCode = "";
        if (bundle.containsKey("order_code")) {
            orderCode = bundle.getString("order_code");
        } else if (bundle.containsKey(ordercode)) {
            orderCode = bundle.getString(ordercode);
        }

        // Only the order code maps the literal text "null" to an empty string; the other getters
        // return whatever string is stored.
        if ("null".equals(orderCode)) {
            return "";
        }

        return orderCode;

    }

    public static String getCpCode(Bundle bundle) {
        String cpCode = "";
        if (bundle.containsKey("company_code")) {
            cpCode = bundle.getString("company_code");
        } else if (bundle.containsKey(cpcode)) {
            cpCode = bundle.getString(cpcode);
        }
        return cpCode;
    }

    public static String getCpName(Bundle bundle) {
        String cpName = "";
        if (bundle.containsKey("company_name")) {
            cpName = bundle.getString("company_name");
        } else if (bundle.containsKey(cpname)) {
            cpName = bundle.getString(cpname);
        }
        return cpName;
    }

}
