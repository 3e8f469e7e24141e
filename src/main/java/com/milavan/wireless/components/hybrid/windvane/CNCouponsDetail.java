/*
 * Passes a coupon chosen in a web page back to native code for the "selectCoupons" action. When
 * params is non-empty JSON with a couponId key, it is converted to a Coupon. The coupon's id,
 * type, amount and biz-name-in-use are broadcast in an Intent with COUPON_ACTION. The host
 * activity is then finished if it is a FragmentActivity. The public constants are the action and
 * extra keys a receiver reads.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.utils.JsonSaveUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CNCouponsDetail extends WVApiPlugin {

    private static final String FUNCTION_SELECT_COUPONS = "selectCoupons";

    public static final String COUPON_ACTION = "android.intent.action.CouponsDetail";

    public static final String COUPON_ID = "coupon_id";

    public static final String COUPON_TYPE = "coupon_type";

    public static final String COUPON_AMOUNT = "coupon_amount";

    public static final String COUPON_BIZ_NAME_IN_USE = "coupon_biz_name_in_use";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // This action always returns true. Only bad JSON is answered, with an error; empty params
        // or an absent couponId get no reply.
        if (FUNCTION_SELECT_COUPONS.equals(action)) {
            try {
                if (!TextUtils.isEmpty(params)) {
                    JSONObject json = new JSONObject(params);
                    if (json.has("couponId")) {
                        // Only the presence of the couponId key is checked; the whole params
                        // string is then converted to a Coupon, not just that field.
                        Coupon coupon = JsonSaveUtil.json2Class(params, Coupon.class);
                        Intent intent = new Intent();
                        intent.setAction(COUPON_ACTION);
                        intent.putExtra(COUPON_ID, coupon.getCouponId());
                        intent.putExtra(COUPON_TYPE, coupon.getCouponType());
                        intent.putExtra(COUPON_AMOUNT, coupon.getAmount());
                        intent.putExtra(COUPON_BIZ_NAME_IN_USE, coupon.getShowBizNameInUse());
                        mContext.sendBroadcast(intent);

                        // Finishing comes after the broadcast, so the page closes only once the
                        // selection has been sent; a context of any other type stays open.
                        if (mContext instanceof FragmentActivity) {
                            ((FragmentActivity) mContext).finish();
                        }
                    }
                }
            } catch (JSONException e) {
                callbackContext.error();
            }
            return true;
        }
        return false;
    }
}
