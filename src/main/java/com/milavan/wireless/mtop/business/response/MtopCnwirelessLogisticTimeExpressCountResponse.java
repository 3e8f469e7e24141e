/*
 * Response model for the delivery-time package statistics. Its payload, TimeExpressCountData,
 * carries counts, tip texts and ExpressItemInfo lists for several buckets: today, next day,
 * abnormal, other, signed and awaiting evaluation. Each ExpressItemInfo may hold an
 * ExpressItemRecordDetail, from which its getters derive display text with fixed fallbacks. Boxed
 * flags are read through getters that treat a missing value as false or -1. TimeExpressCountData
 * also merges the today and next-day buckets, both as one combined count and as one index space
 * over the two lists.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 时效服务界面统计
 *
 */

public class MtopCnwirelessLogisticTimeExpressCountResponse extends BaseOutDo {

    private TimeExpressCountData data;

    @Override
    public TimeExpressCountData getData() {
        return data;
    }

    public void setData(TimeExpressCountData data) {
        this.data = data;
    }


    /**
     * Latest-trace details for one package; ExpressItemInfo reads packageGoodsName, cpName and
     * lastLogisticDetail from it when building display text.
     */
    public static class ExpressItemRecordDetail implements IMTOPDataObject {
        public String lastLogisticDetail;
        public Long lastLogisticDetailTime = 0l;
        public String packageGoodsName;
        public String cpName;
        public String receiverCountryId;
        public String firstPackagePicUrl;
        public String currentCityId;
        public String status;
    }

    /**
     * One package entry within the bucket lists; recordDetail may be null, and the getters below
     * fall back to fixed text or values in that case.
     */
    public static class ExpressItemInfo implements IMTOPDataObject {

        public static final String LOGISTICS_STATUS_FAILED = "FAILED";        // 异常包裹
        public static final String LOGISTICS_STATUS_CREATE = "CREATE";        // 已下单
        public static final String LOGISTICS_STATUS_SENT = "SENT";            // 已揽件
        public static final String LOGISTICS_STATUS_ON_THE_ROAD = "ON_THE_ROAD";    // 派送中
        public static final String LOGISTICS_STATUS_GOT = "GOT";             // 暂存签收
        public static final String LOGISTICS_STATUS_SIGNED = "SIGNED";        // 签收
        public static final String LOGISTICS_STATUS_OTHER = "OTHER";           // 其他包裹
        public static final String LOGISTICS_STATUS_CREATE_ORDER = "CREATE_ORDER";     // 已创建
        public static final String LOGISTICS_STATUS_STA_INBOUND = "STA_INBOUND";       // 买家取件、揽件，待配送入站
        public static final String LOGISTICS_STATUS_STA_SIGN = "STA_SIGN";           // 买家取件，配送入站
        public static final String LOGISTICS_STATUS_STA_BUYER_REJECT = "STA_BUYER_REJECT";  // 买家拒收

        public long type;

        public String logisticsOrderGmtCreate;

        public Date arrivalTime;
        public Date deliverTime;
        public String arrivalTimeDesc;

        public String partnerName;
        public String partnerCode;

        public String mailNo;
        public String orderCode;

        public String logisticStatus;//物流状态
        public String logisticStatusDesc;//物流状态
        public int packageCategory;//包裹类型
        public int pkgStatus;

        public String packageTip;

        public boolean isProxyOrder; // 是否为代下单 true代下单  false 自己下单
        public ExpressItemRecordDetail recordDetail;

        public Boolean stationPackage;  /** 站点包裹标示**/

        public Boolean tbPackage;   // 是否为淘宝包裹

        public Integer packageAccuracy;
        public Integer evaluateStatus;  // 默认为-1  0代表待评价  1代表已评价



        public String taobaoTradeId;    // 淘宝订单号

        public Boolean showEvaluation;

        /**
         * Returns the latest trace text only when recordDetail exists and StringUtil finds the
         * text not blank. Otherwise it returns the fixed "暂无物流信息" placeholder, so this getter
         * never returns null.
         */
        public String getLogisticDetail() {
            if (recordDetail != null && StringUtil.isNotBlank(recordDetail.lastLogisticDetail)) {
                return recordDetail.lastLogisticDetail;
            }
            return "暂无物流信息";
        }

        /**
         * Picks the first usable name in this order: packageGoodsName, then cpName with "包裹"
         * appended, then the fixed "物流公司包裹". For example, a blank goods name with cpName "ABC"
         * gives "ABC包裹".
         */
        public String getPackageName() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (recordDetail != null) {
                if (StringUtil.isNotBlank(recordDetail.packageGoodsName)) {
                    return recordDetail.packageGoodsName;
                } else if (StringUtil.isNotBlank(recordDetail.cpName)) {
                    return recordDetail.cpName + "包裹";
                }
            }

            return "物流公司包裹";
        }

        /**
         * A null stationPackage counts as false.
         */
        public boolean isStationPackage() {

            return stationPackage == null ? false : stationPackage.booleanValue();
        }

        /**
         * 判断是否为淘宝包裹
         */
        public boolean isTBPackage() {
            return tbPackage == null ? false : tbPackage .booleanValue();
        }

        /**
         * 获取评价状态
         */
        public Integer getEvaluationStatus() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // Packages that are not TB packages report -1 whatever evaluateStatus holds, so only
            // TB packages can show 0 or 1.
            if (!isTBPackage()) {
                return -1;
            }

            // A TB package with no evaluateStatus also falls back to -1.
            return evaluateStatus != null ? evaluateStatus : -1;
        }
    }

    /**
     * Payload type also reused by the detail, signed-package and unevaluated-package responses.
     */
    public static class TimeExpressCountData implements IMTOPDataObject {
        public Integer todayPackageNum;//今天要到的包裹数量
        public Integer nextDayPackageNum;//明天要到的包裹数量
        public Integer abnormalPackageNum;//异常包裹数量
        public Integer otherPackageNum;//暂未确定包裹数量
        public List<ExpressItemInfo> todayPackageList;//今天要到的包裹列表
        public List<ExpressItemInfo> nextDayPackageList;//明天要到的包裹列表
        public List<ExpressItemInfo> abnormalPackageList;//异常包裹列表
        public List<ExpressItemInfo> otherPackageList;//其他包裹列表
        public String todayPackageTip;//今日包裹收发时效可控制到bu维护，文案不相同
        public String nextDayPackageTip;//明日包裹收发时效可控制到bu维护，文案不相同
        public String abnormalPackageTip;//异常包裹收发时效可控制到bu维护，文案不相同
        public String otherPackageTip;//其他包裹收发时效可控制到bu维护，文案不相同


        public List<ExpressItemInfo> signedPackageList;//已签收包裹列表
        public List<ExpressItemInfo> unEvaluatePackageList;//待评价包裹列表
        public Integer unEvaluatePackageTotalNum;          //待评价列表长度   两个list加起来暂无此字段  所以另设字段保存

        /**
         * Both counts are unboxed, so each must be set. The sum is floored at 0: for example, 3
         * and 2 give 5, while -4 and 1 give 0.
         */
        public int getTodayTommorrow() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            return Math.max(0, todayPackageNum + nextDayPackageNum);
        }

        public boolean exceptionPackageNumBigthanZero() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A null count is treated as no abnormal packages.
            return abnormalPackageNum != null && abnormalPackageNum > 0;
        }


        /**
         * Treats todayPackageList followed by nextDayPackageList as one sequence; both lists must
         * be non-null.
         */
        public ExpressItemInfo getTodayTommorrowItem(int index) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // Negative indexes are clamped to the first entry instead of being passed to List.get.
            if (index < 0) {
                index = 0;
            }
            // With 3 today items, index 1 returns today item 1 and index 4 returns next-day item
            // 1. An index at or past the combined size throws IndexOutOfBoundsException from
            // List.get.
            return index < todayPackageList.size() ? todayPackageList.get(index) : nextDayPackageList.get(index - todayPackageList.size());
        }

    }

}
