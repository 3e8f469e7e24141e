/*
 * Turns an entrust order's integer status and a bit mask of progress flags into a display label,
 * and routes a tap on such an order to either the native entrust order page or an H5 task detail
 * page. The status constants pick the branch, and the MASK_ bits, read only through the has*
 * helpers, refine it. For native pages the ids go into a Bundle under the KEY_ names, a control
 * click is recorded via MilavanStatistics, and the bundle is handed to Nav with the entrust order
 * URL.
 */
package com.milavan.commonsharelibrary.biz;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.commonsharelibrary.etc.STNavUrls;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.WebPageLauncher;

public class BizEntrustOrderStatusOperater {
    public final static String KEY_STATION_ORDER_ID = "station_order_id";
    public final static String KEY_STATION_ID = "station_id";
    public final static String KEY_ENTRUST_ORDER_ID = "entrust_order_id";

    public final static String KEY_ITEM_POSITION = "is_item_position";

    /** selects the fragment shown on the entrust order page */
    public final static String KEY_ENTRUST_SHOW_FRAGMENT = "entrust_show_fragment";
    /**
     * Control names passed to MilavanStatistics.ctrlClick when the order page is opened.
     */
    public final static String KEY_TACKPACKAGE_WAITPICKUPRECRUIT = "tackpackage_waitpickuprecruit";
    public final static String KEY_TACKPACKAGE_PICKUPPRECRUITIINFO = "tackpackage_pickuprecruitinfo";
    public final static String KEY_TACKPACKAGE_PICKUPEVALUATE = "tackpackage_pickupevaluate";

    // 代件详情  1 创建待抢单 -1 取消   0 正常  2已分配   3已订单到达
    public final static int CANCEL = -1;
    /**
     * CANCEL and NORMAL are handled the same way by both methods below: label index 0 and fragment
     * 0.
     */
    public final static int NORMAL = 0;
    public final static int CREATE = 1;
    public final static int ASSIGNED = 2;
    public final static int ARRIVED = 3;

    // 拿包裹  否   是
    public final static int MASK_TAKE_BAG = 4;
    // 送达  否   是
    public final static int MASK_COMPLETE_DELIVERY = 8;
    // 客户评价   未评价   已评价
    public final static int MASK_EVALUATE_CLIENT = 1;
    // 快递员评价   未评价   已评价
    public final static int MASK_EVALUATE_COURIER = 2;
    /**
     * Indexed by position, not by status code: getProxyOrderStatusDesc maps each status and mask
     * combination to one of indices 0 to 6, so the seven entries must keep this order.
     */
    public static List<String> ORDER_STATUS_DESC = new ArrayList<String>() {
        {
            add("找人代取");//0
            add("待抢单");//1
            add("待取件");//2
            add("待派送");//3
            add("待支付");//4
            add("待评价");//5
            add("代取详情");//6
        }
    };

    // according current order status and status mask
    // return proxy order status description
    public static String getProxyOrderStatusDesc(int orderStatus, int mask) {
        // Stays empty for any status outside -1..3, because the default branch assigns nothing.
        String statusDesc = "";
        switch (orderStatus) {
            case BizEntrustOrderStatusOperater.CANCEL:
            case BizEntrustOrderStatusOperater.NORMAL:
                statusDesc = ORDER_STATUS_DESC.get(0);
                break;
            case BizEntrustOrderStatusOperater.CREATE:
                statusDesc = ORDER_STATUS_DESC.get(1);
                break;
            // Assigned orders pick one of three labels from two bits: mask 0 gives index 2, mask 4
            // (bag taken) gives 3, and mask 12 (taken and delivered) gives 4. The delivery bit is
            // read only once the take-bag bit is set, so mask 8 alone still gives 2.
            case BizEntrustOrderStatusOperater.ASSIGNED:
                if (!hasTakeBag(mask)) {
                    statusDesc = ORDER_STATUS_DESC.get(2);
                } else {
                    if (!hasCompleteDelivery(mask)) {
                        statusDesc = ORDER_STATUS_DESC.get(3);
                    } else {
                        statusDesc = ORDER_STATUS_DESC.get(4);
                    }
                }
                break;
            // Arrived orders use only the client-evaluation bit: mask 0 or 2 gives index 5, and
            // mask 1 or 3 gives 6.
            case BizEntrustOrderStatusOperater.ARRIVED:
                if (!hasClientEvaluate(mask)) {
                    statusDesc = ORDER_STATUS_DESC.get(5);
                } else {
                    statusDesc = ORDER_STATUS_DESC.get(6);
                }
                break;
            default:
        }
        return statusDesc;
    }

    // navi to entrust order page,
    // or to the H5 order detail page for created/assigned orders
    public static void navToEntrustOrderPage(Context context,
                                             int orderStatus,
                                             int mask,
                                             String stationOrderId,
                                             long stationId,
                                             String entrustOrderId,
                                             int itemPosition) {
        Bundle args = new Bundle();
        args.putString(KEY_STATION_ORDER_ID, stationOrderId);
        args.putLong(KEY_STATION_ID, stationId);
        // A negative itemPosition means no position, so the key is left out rather than set to a
        // sentinel.
        if (itemPosition >= 0) {
            args.putInt(KEY_ITEM_POSITION, itemPosition);
        }

        switch (orderStatus) {
            case BizEntrustOrderStatusOperater.CANCEL:
            case BizEntrustOrderStatusOperater.NORMAL:
                MilavanStatistics.ctrlClick(KEY_TACKPACKAGE_WAITPICKUPRECRUIT);
                args.putInt(KEY_ENTRUST_SHOW_FRAGMENT, 0);
                break;
            case BizEntrustOrderStatusOperater.CREATE:
            // Created and assigned orders open the H5 page and return before the Nav call, so no
            // statistics click is recorded and the bundle built above goes unused.
            case BizEntrustOrderStatusOperater.ASSIGNED:
                jump2OrderDetailH5(context, entrustOrderId, stationId);
                return;
            case BizEntrustOrderStatusOperater.ARRIVED:
                args.putString(KEY_ENTRUST_ORDER_ID, entrustOrderId);
                // Evaluated orders (bit 1 set) show fragment 3 and the rest show fragment 2; for
                // example, mask 5 gives fragment 3.
                if (hasClientEvaluate(mask)) {
                    MilavanStatistics.ctrlClick(KEY_TACKPACKAGE_PICKUPEVALUATE);
                    args.putInt(KEY_ENTRUST_SHOW_FRAGMENT, 3);
                } else {
                    MilavanStatistics.ctrlClick(KEY_TACKPACKAGE_PICKUPPRECRUITIINFO);
                    args.putInt(KEY_ENTRUST_SHOW_FRAGMENT, 2);
                }
                break;
            // Any other status still navigates, with no fragment key, no entrust order id and no
            // click recorded.
            default:
        }

        Nav.from(context).withExtras(args).toUri(STNavUrls.NAV_URL_ENTRUST_ORDER);
    }

    /**
     * The four MASK_ values are distinct single bits (1, 2, 4, 8), so one mask can carry any
     * combination; for example, 13 = 8 + 4 + 1 means the bag was taken, delivery is complete and
     * the client has evaluated.
     */
    public static boolean hasTakeBag(int mask) {
        if ((mask & MASK_TAKE_BAG) == MASK_TAKE_BAG) {
            return true;
        }
        return false;
    }

    public static boolean hasCompleteDelivery(int mask) {
        if ((mask & MASK_COMPLETE_DELIVERY) == MASK_COMPLETE_DELIVERY) {
            return true;
        }
        return false;
    }

    public static boolean hasClientEvaluate(int mask) {
        if ((mask & MASK_EVALUATE_CLIENT) == MASK_EVALUATE_CLIENT) {
            return true;
        }
        return false;
    }

    public static boolean hasCourierEvaluate(int mask) {
        if ((mask & MASK_EVALUATE_COURIER) == MASK_EVALUATE_COURIER) {
            return true;
        }
        return false;
    }

    /**
     * Appends proxyOrderCode and stationId query parameters, concatenated as is, to the
     * environment-specific base of STATION_ZB_TASK_DETAIL_URL obtained from ConfigUtil. A null
     * orderCode or stationId becomes the text "null".
     */
    public static void jump2OrderDetailH5(Context context, String orderCode,Long stationId) {
        WebPageLauncher.open(context,
                ConfigUtil.getEnvValue(UrlEnvEnum.STATION_ZB_TASK_DETAIL_URL, null, context) +
                        "?proxyOrderCode=" + orderCode+"&stationId="+stationId);
    }

}
