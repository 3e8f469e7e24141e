/*
 * Maps an entrust order's status code and a bit-flag word to a display label, and opens the
 * matching screen for that order. getStatusLabel and openEntrustOrderAs branch the same way on
 * status (-1/0, 1, 2, 3) and test bits 1, 2, 4 and 8 of the flag through the isFlag helpers.
 * openEntrustOrderAs either fills a Bundle and routes to an entrust-order URI, or hands off to
 * openProxyOrderDetail, which builds a query-string URL and jumps to it. Every static method first
 * reads the shared static $ipChange field and, when it holds an IpChange, passes the whole call to
 * its ipc$dispatch instead of running its own body.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.R;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;

public class BizEntrustOrderStatusOperater {
    /**
     * Shared by every method below; while it is null each method runs its local body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Same values as the status codes 0, 1 and -1 that the methods compare against as literals.
     */
    public static final int NORMAL = 0;
    public static final int CREATE = 1;
    public static final int CANCEL = -1;

    public static final String STATION_ID_KEY = "station_id";
    public static final String IS_ITEM_POSITION_KEY = "is_item_position";
    public static final String ENTRUST_ORDER_ID_KEY = "entrust_order_id";
    private static final String ZONGBAO_TASK_DETAIL_URL = "http://h5.m.taobao.com/zongbao/mytaskdetail.html";
    public static final String STATION_ORDER_ID_KEY = "station_order_id";
    public static final String ENTRUST_SHOW_FRAGMENT_KEY = "entrust_show_fragment";
    public static final String PICKUP_EVALUATE_ACTION = "tackpackage_pickupevaluate";
    public static final String PICKUP_RECRUIT_INFO_ACTION = "tackpackage_pickuprecruitinfo";
    public static final String WAIT_PICKUP_RECRUIT_ACTION = "tackpackage_waitpickuprecruit";
    /**
     * Values stored under ENTRUST_SHOW_FRAGMENT_KEY; the methods write them as literals 2 and 3,
     * and status -1/0 writes 0.
     */
    public static final int SHOW_EVALUATE_FRAGMENT = 2;
    public static final int SHOW_RECRUIT_FRAGMENT = 3;
    /**
     * Same bits the isFlag helpers test, though those helpers use literal masks.
     */
    public static final int MASK_BIT_8 = 0x8;
    public static final int MASK_BIT_4 = 0x4;
    public static final int MASK_BIT_2 = 0x2;
    public static final int MASK_BIT_1 = 0x1;

    public enum ProxyUser {
        LAZY, COURIER
    }

    /**
     * getStatusLabel reads this list by fixed index 0 to 6, so reordering or inserting entries
     * changes which label each status shows.
     */
    public static List<String> statusLabels = new ArrayList<String>() {{
        add("找人代取");
        add("待抢单");
        add("待取件");
        add("待派送");
        add("待支付");
        add("待评价");
        add("代取详情");
    }};

    /**
     * Example: status 2 with flag 12 (bits 4 and 8) gives index 4; status 2 with flag 8 gives
     * index 2 because bit 4 is clear; status 3 with flag 0 gives index 5; any status outside -1..3
     * gives an empty string.
     */
    public static String getStatusLabel(int proxyOrderStatus, int entrustBizDescFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2d83ea74", new Object[]{new Integer(proxyOrderStatus), new Integer(entrustBizDescFlag)});
        } else if (proxyOrderStatus == -1 || proxyOrderStatus == 0) {
            return statusLabels.get(0);
        } else if (proxyOrderStatus == 1) {
            return statusLabels.get(1);
        } else {
            if (proxyOrderStatus == 2) {
                if (!isFlagFourSet(entrustBizDescFlag)) {
                    return statusLabels.get(2);
                }
                // Reached only with bit 4 set; bit 8 then chooses index 4 over index 3.
                return !isFlagEightSet(entrustBizDescFlag) ? statusLabels.get(3) : statusLabels.get(4);
            } else if (proxyOrderStatus != 3) {
                return "";
            } else {
                return !isFlagOneSet(entrustBizDescFlag) ? statusLabels.get(5) : statusLabels.get(6);
            }
        }
    }

    /**
     * Acts as the lazy user and passes count 0, so a detail-page jump carries unfinishedNum=0.
     */
    public static void openEntrustOrder(Context context, int proxyOrderStatus, int entrustBizDescFlag, String stationOrderId, long stationId, String entrustOrderCode, int isJumpPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b17d6abf", new Object[]{context, new Integer(proxyOrderStatus), new Integer(entrustBizDescFlag), stationOrderId, new Long(stationId), entrustOrderCode, new Integer(isJumpPosition)});
            return;
        }
        openEntrustOrderAs(context, proxyOrderStatus, entrustBizDescFlag, stationOrderId, stationId, entrustOrderCode, isJumpPosition, ProxyUser.LAZY, 0);
    }

    /**
     * Status 1, and some status-2 cases, leave through openProxyOrderDetail and discard the
     * Bundle; every other path ends at the router call with the Bundle built here.
     */
    public static void openEntrustOrderAs(Context context, int proxyOrderStatus, int entrustBizDescFlag, String stationOrderId, long stationId, String entrustOrderCode, int isJumpPosition, ProxyUser proxyUser, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c324ba82", new Object[]{context, new Integer(proxyOrderStatus), new Integer(entrustBizDescFlag), stationOrderId, new Long(stationId), entrustOrderCode, new Integer(isJumpPosition), proxyUser, new Integer(count)});
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(STATION_ORDER_ID_KEY, stationOrderId);
        bundle.putLong(STATION_ID_KEY, stationId);
        // A negative position leaves the key out entirely, so the receiver sees no value rather
        // than a negative one.
        if (isJumpPosition >= 0) {
            bundle.putInt(IS_ITEM_POSITION_KEY, isJumpPosition);
        }
        if (proxyOrderStatus == -1 || proxyOrderStatus == 0) {
            ClickTracker.ctrlClick(WAIT_PICKUP_RECRUIT_ACTION);
            bundle.putInt(ENTRUST_SHOW_FRAGMENT_KEY, 0);
        } else if (proxyOrderStatus == 1) {
            // Status 1 always opens the detail page, whatever the user kind or flag.
            openProxyOrderDetail(context, entrustOrderCode, stationId, count);
            return;
        } else {
            if (proxyOrderStatus == 2) {
                // A LAZY user always gets the detail page for status 2; a null proxyUser matches
                // neither branch and reaches the router with only the station keys.
                if (proxyUser == ProxyUser.LAZY) {
                    openProxyOrderDetail(context, entrustOrderCode, stationId, count);
                    return;
                } else if (proxyUser == ProxyUser.COURIER) {
                    if (!isFlagEightSet(entrustBizDescFlag)) {
                        openProxyOrderDetail(context, entrustOrderCode, stationId, count);
                        return;
                    } else {
                        bundle.putString(ENTRUST_ORDER_ID_KEY, entrustOrderCode);
                        // Example: flag 10 (bits 8 and 2) shows fragment 3; flag 8 alone shows
                        // fragment 2.
                        if (isFlagTwoSet(entrustBizDescFlag)) {
                            bundle.putInt(ENTRUST_SHOW_FRAGMENT_KEY, 3);
                        } else {
                            bundle.putInt(ENTRUST_SHOW_FRAGMENT_KEY, 2);
                        }
                    }
                }
            } else if (proxyOrderStatus == 3) {
                bundle.putString(ENTRUST_ORDER_ID_KEY, entrustOrderCode);
                // The recruit fragment depends on bit 1 for LAZY users but on bit 2 for COURIER
                // users; any other case tracks the evaluate action and shows fragment 2.
                if ((proxyUser == ProxyUser.LAZY && isFlagOneSet(entrustBizDescFlag)) || (proxyUser == ProxyUser.COURIER && isFlagTwoSet(entrustBizDescFlag))) {
                    ClickTracker.ctrlClick(PICKUP_RECRUIT_INFO_ACTION);
                    bundle.putInt(ENTRUST_SHOW_FRAGMENT_KEY, 3);
                } else {
                    ClickTracker.ctrlClick(PICKUP_EVALUATE_ACTION);
                    bundle.putInt(ENTRUST_SHOW_FRAGMENT_KEY, 2);
                }
            }
        }
        // Statuses outside -1..3 also land here, carrying only the station keys and position, with
        // no fragment key.
        YzRouter.from(context).withExtras(bundle).toUri("http://router.example/entrust_order");
    }

    public static void openProxyOrderDetail(Context context, String entrustOrderCode, long stationId, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cd102869", new Object[]{context, entrustOrderCode, new Long(stationId), new Integer(count)});
            return;
        }
        // Base URL comes from the "station" config namespace, falling back to
        // ZONGBAO_TASK_DETAIL_URL; "?" is appended directly, so the base is expected to have no
        // query string, and the code is appended unencoded.
        StringBuilder sb = new StringBuilder(OrangeConfig.getInstance().getConfig("station", "schoolZhongbaoOrderDetail", ZONGBAO_TASK_DETAIL_URL));
        sb.append("?proxyOrderCode=");
        sb.append(entrustOrderCode);
        // Example: code "A1", stationId 12 and count 3 give
        // base?proxyOrderCode=A1&stationId=12&unfinishedNum=3; negative values drop their
        // parameter.
        if (stationId >= 0) {
            sb.append("&stationId=");
            sb.append(stationId);
        }
        if (count >= 0) {
            sb.append("&unfinishedNum=");
            sb.append(count);
        }
        UrlJumper.jumpToUrl(context, sb.toString(), R.style.TilteBarWhiteStyle);
    }

    public static boolean isFlagFourSet(int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1b75a523", new Object[]{new Integer(flag)})).booleanValue();
        }
        // True whenever bit 4 is set, whatever the other bits; for example 12 gives true and 8
        // gives false.
        return (flag & 4) == 4;
    }

    public static boolean isFlagEightSet(int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1d2a7dc2", new Object[]{new Integer(flag)})).booleanValue();
        }
        return (flag & 8) == 8;
    }

    public static boolean isFlagOneSet(int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1edf5661", new Object[]{new Integer(flag)})).booleanValue();
        }
        return (flag & 1) == 1;
    }

    public static boolean isFlagTwoSet(int flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("20942f00", new Object[]{new Integer(flag)})).booleanValue();
        }
        return (flag & 2) == 2;
    }

}
