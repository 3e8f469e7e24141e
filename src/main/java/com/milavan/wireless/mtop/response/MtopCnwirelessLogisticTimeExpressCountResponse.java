/*
 * Models a package-count reply: the response holds one TimeExpressCountData. That object groups
 * ExpressItemInfo entries into today, next-day, abnormal, other, signed and unevaluated lists, and
 * some of these lists have a count and tip beside them. Each ExpressItemInfo may point to an
 * ExpressItemRecordDetail holding the latest tracking step, the goods name and the carrier. Helper
 * methods turn nullable fields into display defaults: fallback text when a detail is missing, -1
 * for an unknown evaluation status, and false for an absent Boolean.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.utils.StringUtil;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessLogisticTimeExpressCountResponse extends BaseOutDo {
    private TimeExpressCountData data;

    public TimeExpressCountData getData() {
        return data;
    }

    public void setData(TimeExpressCountData data) {
        this.data = data;
    }

    public static class TimeExpressCountData implements IMTOPDataObject {
        /**
         * Adds the today and next-day counts and clamps the result at zero. For example, 3 and 2
         * give 5, while -1 and 0 give 0 instead of -1.
         */
        public int getTodayTommorrow() {
            return Math.max(0, this.todayPackageNum + this.nextDayPackageNum);
        }

        public Integer todayPackageNum;// 今天预计送达的包裹数
        public String todayPackageTip;

        public List<ExpressItemInfo> todayPackageList;

        public Integer nextDayPackageNum;// 明天预计送达的包裹数
        public String nextDayPackageTip;

        public List<ExpressItemInfo> nextDayPackageList;

        public Integer abnormalPackageNum;// 异常件数
        public String abnormalPackageTip;

        public List<ExpressItemInfo> abnormalPackageList;

        public Integer otherPackageNum;
        public String otherPackageTip;

        public List<ExpressItemInfo> otherPackageList;

        public List<ExpressItemInfo> signedPackageList;

        public List<ExpressItemInfo> unEvaluatePackageList;

        public Integer unEvaluatePackageTotalNum;

        /**
         * Returns true only when the abnormal count is present and greater than zero; both null
         * and 0 give false.
         */
        public boolean exceptionPackageNumBigthanZero() {
            if (abnormalPackageNum != null && abnormalPackageNum > 0)
                return true;
            else
                return false;
        }

        /**
         * Treats the today list followed by the next-day list as one combined sequence, and clamps
         * negative positions to 0. For example, with 3 items today, position 1 returns today item
         * 1, and position 4 returns next-day item 4 - 3 = 1.
         */
        public ExpressItemInfo getTodayTommorrowItem(int position) {
            if (position < 0)
                position = 0;
            if (position < todayPackageList.size())
                return todayPackageList.get(position);
            else
                return nextDayPackageList.get(position - todayPackageList.size());
        }

    }

    public static class ExpressItemInfo implements IMTOPDataObject {
        public String orderCode;
        public String packageTip;
        public String taobaoTradeId; // 淘宝交易号
        public ExpressItemRecordDetail recordDetail;

        /**
         * Returns the last tracking step. It falls back to the fixed placeholder text when there
         * is no detail record or when StringUtil.isNotBlank rejects the step text.
         */
        public String getLogisticDetail() {
            if (this.recordDetail == null || !StringUtil.isNotBlank(this.recordDetail.lastLogisticDetail))
                return "暂无物流信息";
            else
                return this.recordDetail.lastLogisticDetail;
        }

        /**
         * Picks a display name in this order: the goods name, then the carrier name plus the 包裹
         * suffix (for example "ABC" gives "ABC包裹"), then a generic fallback. Blank strings count
         * as missing at each step.
         */
        public String getPackageName() {
            if (this.recordDetail != null) {
                if (StringUtil.isNotBlank(this.recordDetail.packageGoodsName))
                    return this.recordDetail.packageGoodsName;
                else if (StringUtil.isNotBlank(this.recordDetail.cpName))
                    return this.recordDetail.cpName + "包裹";
            }
            return "物流公司包裹";
        }

        public String mailNo; // 运单号
        public String partnerName; // 第三方运单号所属公司
        public String partnerCode;
        /**
         * type, packageCategory, isProxyOrder and pkgStatus are primitives that default to 0 or
         * false. The Boolean and Integer fields can be null, which the helper methods below turn
         * into defaults.
         */
        public long type;
        public Boolean stationPackage; // 驿站取货标识
        public Boolean tbPackage;
        public Integer packageAccuracy;
        public String logisticStatus; // 物流状态
        public String logisticStatusDesc;
        public String logisticsOrderGmtCreate;
        public int packageCategory;
        public String arrivalTimeDesc;
        public Date arrivalTime;
        public boolean isProxyOrder;
        public Date deliverTime;
        public Integer evaluateStatus;
        public Boolean showEvaluation;
        public int pkgStatus;

        public static final String LOGISTICS_STATUS_CREATE = "CREATE";// 订单创建/货单下达
        public static final String LOGISTICS_STATUS_GOT = "GOT";// 菜鸟揽件
        public static final String LOGISTICS_STATUS_ON_THE_ROAD = "TRANSPORT";// 运送中
        public static final String LOGISTICS_STATUS_SENT = "DELIVERING";// 派送中
        public static final String LOGISTICS_STATUS_SIGNED = "SIGN";// 已签收
        public static final String LOGISTICS_STATUS_STA_BUYER_REJECT = "REJECT";// 拒签
        public static final String LOGISTICS_STATUS_STA_INBOUND = "AGENT_SIGN";// 驿站代签
        public static final String LOGISTICS_STATUS_FAILED = "FAILED";// 问题件
        public static final String LOGISTICS_STATUS_CREATE_ORDER = "CREATE_ORDER";// 已下单
        public static final String LOGISTICS_STATUS_STA_SIGN = "STA_SIGN";// 驿站签收
        public static final String LOGISTICS_STATUS_OTHER = "OTHER";

        /**
         * Reports an evaluation status only for packages where isTBPackage is true. For every
         * other package, and when evaluateStatus is null, it returns -1.
         */
        public Integer getEvaluationStatus() {
            if (isTBPackage())
                return evaluateStatus != null ? evaluateStatus : -1;
            else
                return -1;
        }

        /**
         * Unboxes the nullable tbPackage flag, with null counting as false.
         */
        public boolean isTBPackage() {
            if (tbPackage == null)
                return false;
            else
                return tbPackage;
        }

        /**
         * Unboxes the nullable stationPackage flag in the same way, with null counting as false.
         */
        public boolean isStationPackage() {
            if (stationPackage == null)
                return false;
            else
                return stationPackage;
        }
    }

    public static class ExpressItemRecordDetail implements IMTOPDataObject {
        public String packageGoodsName; // 包裹名
        public String status; // 物流状态
        /**
         * Starts at 0L rather than null, unlike the other fields of this class, which start as
         * null.
         */
        public Long lastLogisticDetailTime = 0L; // 最后物流节点时间
        public String lastLogisticDetail; // 最后物流节点
        public String cpName; // 物流公司名称
        public String receiverCountryId;// 收件地国家id
        public String currentCityId;// 当前所在的城市
        public String firstPackagePicUrl;// 包裹的icon
    }

}
