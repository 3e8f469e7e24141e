/*
 * Turns a web page's "selectCoupons" choice into a broadcast. The JSON params must contain
 * "couponId" and are then converted to a Coupon. Its id, type, amount and business-name-in-use are
 * sent as extras of an Intent carrying COUPON_ACTION. Inside a BaseWebViewActivity the page is
 * then closed.
 */
package com.milavan.wireless.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.utils.JsonSaveUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CNCouponsDetail extends WVApiPlugin{
    /**
     * The action string and extra keys are public, so broadcast receivers can match them; changing
     * a value breaks the receiving side.
     */
    public static final String COUPON_ACTION = "android.intent.action.CouponsDetail";
    public final static String COUPON_TYPE = "coupon_type";
    public final static String COUPON_ID = "coupon_id";
    public final static String COUPON_AMOUNT = "coupon_amount";
    public final static String COUPON_BIZ_NAME_IN_USE = "coupon_biz_name_in_use";
    private static final String FUNCTION_SELECT_COUPONS="selectCoupons";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext){
        if(FUNCTION_SELECT_COUPONS.equals(action)){
            // Empty params, or params without "couponId", return true with no callback at all.
            if(!TextUtils.isEmpty(params)){
                try{
                    JSONObject jsonObject = new JSONObject(params);
                    if(jsonObject.has("couponId")){
                        Coupon coupon = JsonSaveUtil.json2Class(params, Coupon.class);
                        Intent intent = new Intent();
                        intent.setAction(COUPON_ACTION);
                        intent.putExtra(COUPON_ID, coupon.getCouponId());
                        intent.putExtra(COUPON_TYPE, coupon.getCouponType());
                        intent.putExtra(COUPON_AMOUNT, coupon.getAmount());
                        intent.putExtra(COUPON_BIZ_NAME_IN_USE, coupon.getShowBizNameInUse());
                        mContext.sendBroadcast(intent);
                        // Finishing after the broadcast closes the selection page once the choice
                        // has been sent.
                        if(mContext instanceof BaseWebViewActivity){
                            BaseWebViewActivity activity = (BaseWebViewActivity) callbackContext.getWebview().getContext();
                            activity.finish();
                        }
                    }
                }catch (JSONException exception){
                    // Only invalid JSON reports an error; the valid path sends no success
                    // callback.
                    callbackContext.error();
                }
            }
            return true;
        }else {
            return false;
        }
    }
}
