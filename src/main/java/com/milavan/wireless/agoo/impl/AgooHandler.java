/*
 * Parses each incoming push payload as JSON and routes it by its integer "type" field to one of
 * the per-type handler singletons that the private constructor gathers once. Types 1, 3 and 4 go
 * to the logistics, marketing and sender handlers. Types 5, 6, 8, 10, 9, 13 and 15 go to the
 * lined-up, feedback, order (handle or handleV2), coupon (handle or handleTimeOutCoupon) and web
 * handlers, and types 2, 7 and 14 are rebroadcast as an intent. A payload with no top-level type
 * is passed to the marketing handler's platform path only when its nested "exts" object has type
 * 3. Any exception during parsing or dispatch is logged and swallowed here.
 */
package com.milavan.wireless.agoo.impl;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.agoo.IAgooCouponHandler;
import com.milavan.wireless.agoo.IAgooCrowdSourceHandler;
import com.milavan.wireless.agoo.IAgooFeedbackHandler;
import com.milavan.wireless.agoo.IAgooHandler;
import com.milavan.wireless.agoo.IAgooLdHandler;
import com.milavan.wireless.agoo.IAgooLinedUpHandler;
import com.milavan.wireless.agoo.IAgooMarketingHandler;
import com.milavan.wireless.agoo.IAgooPostmanOrderHandler;
import com.milavan.wireless.agoo.IAgooSenderHandler;
import com.milavan.wireless.agoo.IAgooStationHandler;
import com.milavan.wireless.agoo.IAgooWeexAndH5Handler;
import com.milavan.wireless.commonlib.log.MilavanLog;

/**
 * Dispatches agoo push messages to the handler for their type.
 */
public class AgooHandler implements IAgooHandler {
    /**
     * 抢单类型
     */
    private static final int POSTMAN_GRABORDER_TYPE = 8;
    /**
     * Second grab-order type, sent to handleV2 on the same order handler that takes type 8 through
     * handle.
     */
    private static final int POSTMAN_GRABORDER_TYPE_v2 = 10;
    /**
     * Routed to the logistics handler.
     */
    private static final int AGOO_MSG_TYPE_LD = 1;
    /**
     * 驿站类型
     */
    private static final int AGOO_MSG_TYPE_STATION = 2;
    /**
     * 营销类型
     */
    private static final int AGOO_MSG_TYPE_MARKETING = 3;
    /**
     * Routed to the sender handler.
     */
    private static final int AGOO_MSG_SENDER = 4;
    /**
     * 排队取件类型
     */
    private static final int AGOO_MSG_LINED_UP = 5;
    /**
     * 意见反馈类型
     */
    private static final int AGOO_MSG_TYPE_FEEDBACK = 6;
    /**
     * 众包上传的类型
     */
    private static final int CROWD_SOURCE_TYPE = 7;
    /**
     * 优惠券的类型
     */
    private static final int AGOO_MSG_COUPON_TYPE = 9;
    /**
     * 超时优惠券推送的类型
     */
    private static final int AGOO_MSG_POSTMAN_TIMEOUT_COUPON_TYPE = 13;

    /**
     * One of the three types rebroadcast as an intent rather than handled here.
     */
    private static final int AGOO_MSG_AUTHOR_PICK_TYPE = 14;

    /**
     * Routed to the web handler.
     */
    private static final int AGOO_MSG_WEEX_H5 = 15;

    /**
     * Declared volatile so the double-checked read in getInstance sees a fully constructed
     * instance from another thread.
     */
    private static volatile AgooHandler mInstance;
    private IAgooLdHandler mAgooLdHandler;
    private IAgooMarketingHandler mAgooMarketingHandler;
    private IAgooStationHandler mAgooStationHandler;
    private IAgooSenderHandler mAgooSenderHandler;
    private IAgooFeedbackHandler mAgooFeedbackHandler;
    private IAgooLinedUpHandler mAgooLinedUpHandle;
    private IAgooPostmanOrderHandler mAgooPostmanOrderHandler;
    private IAgooCouponHandler mAgooCouponHandler;
    private IAgooCrowdSourceHandler mAgooCrowdSourceHandler;
    private IAgooWeexAndH5Handler mAgooWeexAndH5Handler;

    /**
     * Each handler singleton is looked up once here, with the application context passed to every
     * one except the feedback handler, and the references are then reused for every message.
     */
    private AgooHandler() {
        mAgooLdHandler = AgooLdHandler.getInstance(MilavanApplication.getInstance());
        mAgooMarketingHandler = AgooMarketingHandler.getInstance(MilavanApplication.getInstance());
        mAgooStationHandler = AgooStationHandler.getInstance(MilavanApplication.getInstance());
        mAgooSenderHandler = AgooSenderHandler.getInstance(MilavanApplication.getInstance());
        mAgooFeedbackHandler = AgooFeedbackHandler.getInstance();
        mAgooLinedUpHandle = AgooLinedUpHandler.getInstance(MilavanApplication.getInstance());
        mAgooPostmanOrderHandler = AgooPostmanOrderHandler.getInstance(MilavanApplication.getInstance());
        mAgooCouponHandler = AgooCouponHandler.getInstance(MilavanApplication.getInstance());
        mAgooCrowdSourceHandler = AgooCrowdSourceHandler.getInstance(MilavanApplication.getInstance());
        mAgooWeexAndH5Handler = AgooWeexAndH5Handler.getInstance(MilavanApplication.getInstance());
    }

    /**
     * The unlocked first check skips locking once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static AgooHandler getInstance() {
        if (mInstance == null) {
            synchronized (AgooHandler.class) {
                if (mInstance == null) {
                    mInstance = new AgooHandler();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void handleMessage(String message) {
        // Logged before the null check, so a null payload is still logged as "message>>null".
        MilavanLog.i("guoguo_agoo", "message>>" + message);
        if (null != message) {
            try {
                Integer type;
                // Text that is not a JSON object throws here and ends in the catch below, so
                // nothing is dispatched.
                JSONObject msg = JSONObject.parseObject(message);
                if (msg.containsKey("type")) {
                    // The type is boxed, so a "type" key holding null makes the first comparison
                    // throw on unboxing, and the catch below absorbs it.
                    type = msg.getInteger("type");
                    // The constants are all distinct, so at most one branch runs for a message,
                    // and a value matching none of them, such as 11, is dropped without any log.
                    if (AGOO_MSG_TYPE_LD == type) {
                        mAgooLdHandler.handle(msg);
                    } else if (AGOO_MSG_TYPE_MARKETING == type) {
                        mAgooMarketingHandler.handle(msg);
                    } else if (AGOO_MSG_SENDER == type) {
                        mAgooSenderHandler.handle(msg);
                    } else {
                        if (AGOO_MSG_LINED_UP == type) {
                            mAgooLinedUpHandle.handle(msg);
                        }
                        if (AGOO_MSG_TYPE_FEEDBACK == type) {
                            mAgooFeedbackHandler.handle(msg);
                        }
                        if (POSTMAN_GRABORDER_TYPE == type) {
                            Log.i("AgooHandler", "handleMessage type=8,抢单agoo msg");
                            mAgooPostmanOrderHandler.handle(msg);
                        }
                        if (POSTMAN_GRABORDER_TYPE_v2 == type) {
                            mAgooPostmanOrderHandler.handleV2(msg);
                        }
                        if (AGOO_MSG_COUPON_TYPE == type) {
                            mAgooCouponHandler.handle(msg);
                        }
                        if (AGOO_MSG_POSTMAN_TIMEOUT_COUPON_TYPE == type) {
                            mAgooCouponHandler.handleTimeOutCoupon(msg);
                        }
                        if (AGOO_MSG_WEEX_H5 == type) {
                            mAgooWeexAndH5Handler.handle(msg);
                        }
                        // Types 2, 7 and 14 are not handled in this process. The whole message is
                        // rebroadcast as a JSON string under "content" for receivers of this
                        // action within this app's package.
                        if (AGOO_MSG_TYPE_STATION == type || CROWD_SOURCE_TYPE == type || AGOO_MSG_AUTHOR_PICK_TYPE == type) {
                            Intent mIntent = new Intent("com.milavan.station.intent.action.AGOO");
                            mIntent.setPackage(MilavanApplication.instance().getPackageName());
                            mIntent.putExtra("content", msg.toString());
                            MilavanApplication.instance().sendBroadcast(mIntent);
                        }
                    }

                } else {
                    // Reached when the payload has no top-level type; after logging, only a nested
                    // exts type is considered.
                    Log.e("AgooHandler", "handleMessage type 不应为空");

                    if (msg.containsKey("exts")) {
                        JSONObject exts = msg.getJSONObject("exts");
                        if (exts != null && exts.containsKey("type")) {
                            // Only exts type 3 is acted on, and the whole outer message, not the
                            // exts object, is passed to the marketing handler.
                            type = exts.getInteger("type");
                            if (type == 3) {//非本app投放的营销弹窗
                                mAgooMarketingHandler.handleFromAgooPlatform(msg);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only the exception message is logged; the stack trace is dropped and the caller
                // never sees the failure.
                MilavanLog.i("guoguo_agoo", "handler message error>>" + e.getMessage());
            }

        }
    }

}
