/*
 * Holds one reward record as a serializable bean of mostly String fields plus a nested
 * ThresholdBean, read and written through getters and setters. Every method first reads the static
 * $ipChange field of its own class. When that field is non-null, the call goes to ipc$dispatch
 * with a per-method key string and an Object array of this plus any arguments, and that result
 * replaces the normal body. When it is null, getters return the field and setters assign it. The
 * two formatting methods parse a numeric string with BigDecimal, divide it by 100 at a
 * caller-chosen scale with HALF_UP rounding, and return "0.0" on any failure.
 */
package com.milavan.wireless.recommend.reward.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * All instance state lives in private fields with no constructor logic, so a new instance has
 * every object field null until a setter or the dispatcher fills it.
 */
public class CNRewardData implements Serializable, IMTOPDataObject {
    /**
     * One value is shared by every instance. Each method copies it into a local once, so the null
     * check and the dispatch use the same reference even if another thread changes the field in
     * between. Volatile makes a write on one thread visible to later calls on others. As a static
     * field it is not part of any instance's serialized form.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Kept as a String, not a number. getAmountFormatted parses it on every call, so it must hold
     * a plain decimal literal such as "12345" for the formatted value to mean anything; any other
     * text only shows up as the "0.0" fallback.
     */
    private String amount;
    private String batch;
    private String bgImg;
    private String bizCode;
    private String bizId;
    private String bootDesc;
    private String bootUrl;
    private String feature;
    private String id;
    private String idempotentKey;
    private String logoImg;
    private String realThing;
    private String receiveTime;
    private String restFee;
    private String rewardFeature;
    private String rewardName;
    private String rewardPoolCode;
    private String rewardProductCode;
    private String rewardProductName;
    private String rewardRecordId;
    private String ruleCode;
    private String statusDetailEnum;
    /**
     * A reference to a separate ThresholdBean with its own dispatch field. It stays null until
     * setThreshold is called, so code that reads it must null-check before calling its methods.
     */
    private ThresholdBean threshold;
    /**
     * Unlike amount, no method here converts totalFee or restFee; both are returned exactly as
     * stored, with no unit change.
     */
    private String totalFee;
    private String useDateEnd;
    private String useDateStart;
    private String userId;
    private String userName;
    private String worth;
    /**
     * A boxed Long so that "never set" can be null. Auto-unboxing a null result from
     * getRemainUseDateMillionSecond into a primitive long throws NullPointerException.
     */
    private Long remainUseDateMillionSecond;

    /**
     * All plain getters follow this shape; only the key string and the cast type differ between
     * them.
     */
    public String getAmount() {
        IpChange ipChange = $ipChange;
        // For a non-null value of this declared type the instanceof test is always true, so this
        // branch turns on the null check alone.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatcher's result is cast straight to String and this.amount is never read on
            // this path; a result of another type throws ClassCastException here.
            return (String) ipChange.ipc$dispatch("12ae786b", new Object[]{this});
        }
        return this.amount;
    }

    // Amount is stored in cents; returns it in yuan with the given number of decimals.
    public String getAmountFormatted(int scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The int scale is boxed with Integer.valueOf because the argument array is Object[];
            // the dispatcher gets this first and scale second.
            return (String) ipChange.ipc$dispatch("81376f52", new Object[]{this, Integer.valueOf(scale)});
        }
        try {
            // Trace: amount "12345" with scale 2 gives 12345 / 100 = 123.45, so "123.45". With
            // scale 1 it rounds HALF_UP to "123.5". Amount "5" with scale 1 gives 0.05, which
            // rounds up to "0.1". A negative scale rounds to the left of the point, and toString
            // may then use exponent form: "12345" with scale -2 gives "1E+2".
            return new BigDecimal(this.amount).divide(BigDecimal.valueOf(100), scale, RoundingMode.HALF_UP).toString();
        } catch (Throwable unused) {
            // Reached when amount is null, because the BigDecimal constructor throws
            // NullPointerException. It is also reached when amount is not a decimal literal such
            // as "" or "abc", which throws NumberFormatException. Because Throwable is caught, any
            // error from the parse or the divide ends here. The fallback always has one decimal
            // place, so scale 2 yields "0.0", not "0.00".
            return "0.0";
        }
    }

    /**
     * All setters follow this shape; when a dispatcher is present, this method does not assign the
     * field itself.
     */
    public void setAmount(String amount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.amount = amount;
        } else {
            // The new value travels as the second array element; whether the field changes is then
            // up to the dispatcher.
            ipChange.ipc$dispatch("e2ca826b", new Object[]{this, amount});
        }
    }

    public String getBatch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6a2f0bf5", new Object[]{this});
        }
        return this.batch;
    }

    public void setBatch(String batch) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.batch = batch;
        } else {
            ipChange.ipc$dispatch("888b0889", new Object[]{this, batch});
        }
    }

    public String getBgImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8e781c71", new Object[]{this});
        }
        return this.bgImg;
    }

    public void setBgImg(String bgImg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bgImg = bgImg;
        } else {
            ipChange.ipc$dispatch("ed64078d", new Object[]{this, bgImg});
        }
    }

    public String getBizCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("826ffbcf", new Object[]{this});
        }
        return this.bizCode;
    }

    public void setBizCode(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bizCode = bizCode;
        } else {
            ipChange.ipc$dispatch("d29306ef", new Object[]{this, bizCode});
        }
    }

    public String getBizId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d09a5221", new Object[]{this});
        }
        return this.bizId;
    }

    public void setBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bizId = bizId;
        } else {
            ipChange.ipc$dispatch("ef8887dd", new Object[]{this, bizId});
        }
    }

    public String getBootDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b6158680", new Object[]{this});
        }
        return this.bootDesc;
    }

    public void setBootDesc(String bootDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bootDesc = bootDesc;
        } else {
            ipChange.ipc$dispatch("9778a3f6", new Object[]{this, bootDesc});
        }
    }

    public String getBootUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("37748472", new Object[]{this});
        }
        return this.bootUrl;
    }

    public void setBootUrl(String bootUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bootUrl = bootUrl;
        } else {
            ipChange.ipc$dispatch("be1f92ac", new Object[]{this, bootUrl});
        }
    }

    public String getFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("76353039", new Object[]{this});
        }
        return this.feature;
    }

    public void setFeature(String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.feature = feature;
        } else {
            ipChange.ipc$dispatch("57745fc5", new Object[]{this, feature});
        }
    }

    /**
     * Returns the stored text as-is; nothing in this class checks that id, bizId, rewardRecordId
     * or userId are non-empty or unique.
     */
    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("81e05888", new Object[]{this});
        }
        return this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = id;
        } else {
            ipChange.ipc$dispatch("eb80bee", new Object[]{this, id});
        }
    }

    public String getIdempotentKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a0d67c49", new Object[]{this});
        }
        return this.idempotentKey;
    }

    /**
     * Any string, including null, is stored unchanged; the setter does no trimming or validation.
     */
    public void setIdempotentKey(String idempotentKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.idempotentKey = idempotentKey;
        } else {
            ipChange.ipc$dispatch("ae98eeb5", new Object[]{this, idempotentKey});
        }
    }

    public String getLogoImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("183b5e57", new Object[]{this});
        }
        return this.logoImg;
    }

    public void setLogoImg(String logoImg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.logoImg = logoImg;
        } else {
            ipChange.ipc$dispatch("f633f567", new Object[]{this, logoImg});
        }
    }

    public String getRealThing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("2b86d7ff", new Object[]{this});
        }
        return this.realThing;
    }

    public void setRealThing(String realThing) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.realThing = realThing;
        } else {
            ipChange.ipc$dispatch("c791e3bf", new Object[]{this, realThing});
        }
    }

    /**
     * receiveTime, useDateStart and useDateEnd are kept as raw strings; no method here parses them
     * as dates or compares them.
     */
    public String getReceiveTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fc962c1f", new Object[]{this});
        }
        return this.receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiveTime = receiveTime;
        } else {
            ipChange.ipc$dispatch("ade6869f", new Object[]{this, receiveTime});
        }
    }

    public String getRestFee() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d87b5d9d", new Object[]{this});
        }
        return this.restFee;
    }

    public void setRestFee(String restFee) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.restFee = restFee;
        } else {
            ipChange.ipc$dispatch("3df3dee1", new Object[]{this, restFee});
        }
    }

    public String getRewardFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("54ecd688", new Object[]{this});
        }
        return this.rewardFeature;
    }

    public void setRewardFeature(String rewardFeature) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardFeature = rewardFeature;
        } else {
            ipChange.ipc$dispatch("7d4ddc56", new Object[]{this, rewardFeature});
        }
    }

    public String getRewardName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c1417aa9", new Object[]{this});
        }
        return this.rewardName;
    }

    public void setRewardName(String rewardName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardName = rewardName;
        } else {
            ipChange.ipc$dispatch("ddd761ed", new Object[]{this, rewardName});
        }
    }

    public String getRewardPoolCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e9e9524b", new Object[]{this});
        }
        return this.rewardPoolCode;
    }

    public void setRewardPoolCode(String rewardPoolCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardPoolCode = rewardPoolCode;
        } else {
            ipChange.ipc$dispatch("640d188b", new Object[]{this, rewardPoolCode});
        }
    }

    public String getRewardProductCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5737b742", new Object[]{this});
        }
        return this.rewardProductCode;
    }

    public void setRewardProductCode(String rewardProductCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardProductCode = rewardProductCode;
        } else {
            ipChange.ipc$dispatch("8d3e38dc", new Object[]{this, rewardProductCode});
        }
    }

    public String getRewardProductName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d8f39964", new Object[]{this});
        }
        return this.rewardProductName;
    }

    public void setRewardProductName(String rewardProductName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardProductName = rewardProductName;
        } else {
            ipChange.ipc$dispatch("42fe9afa", new Object[]{this, rewardProductName});
        }
    }

    public String getRewardRecordId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("412a1d08", new Object[]{this});
        }
        return this.rewardRecordId;
    }

    public void setRewardRecordId(String rewardRecordId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.rewardRecordId = rewardRecordId;
        } else {
            ipChange.ipc$dispatch("f4e5a56e", new Object[]{this, rewardRecordId});
        }
    }

    public String getRuleCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("304dabda", new Object[]{this});
        }
        return this.ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.ruleCode = ruleCode;
        } else {
            ipChange.ipc$dispatch("644529dc", new Object[]{this, ruleCode});
        }
    }

    /**
     * Despite its name, this is a free-form String; the setter accepts any value, and nothing here
     * limits it to a fixed set.
     */
    public String getStatusDetailEnum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bf98b13f", new Object[]{this});
        }
        return this.statusDetailEnum;
    }

    public void setStatusDetailEnum(String statusDetailEnum) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.statusDetailEnum = statusDetailEnum;
        } else {
            ipChange.ipc$dispatch("6fc00517", new Object[]{this, statusDetailEnum});
        }
    }

    /**
     * The cast is to ThresholdBean here, so a dispatcher must return that type or null.
     */
    public ThresholdBean getThreshold() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThresholdBean) ipChange.ipc$dispatch("a63ee4cb", new Object[]{this});
        }
        return this.threshold;
    }

    /**
     * Stores the reference, not a copy, so later changes made through the passed bean show up when
     * this record is read.
     */
    public void setThreshold(ThresholdBean thresholdBean) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.threshold = thresholdBean;
        } else {
            ipChange.ipc$dispatch("f5fc31ef", new Object[]{this, thresholdBean});
        }
    }

    public String getTotalFee() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bad88ee1", new Object[]{this});
        }
        return this.totalFee;
    }

    public void setTotalFee(String totalFee) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.totalFee = totalFee;
        } else {
            ipChange.ipc$dispatch("2b16a7b5", new Object[]{this, totalFee});
        }
    }

    public String getUseDateEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3d2b8dbd", new Object[]{this});
        }
        return this.useDateEnd;
    }

    public void setUseDateEnd(String useDateEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.useDateEnd = useDateEnd;
        } else {
            ipChange.ipc$dispatch("df2fb159", new Object[]{this, useDateEnd});
        }
    }

    public String getUseDateStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("843d68d6", new Object[]{this});
        }
        return this.useDateStart;
    }

    public void setUseDateStart(String useDateStart) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.useDateStart = useDateStart;
        } else {
            ipChange.ipc$dispatch("940e2660", new Object[]{this, useDateStart});
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userId = userId;
        } else {
            ipChange.ipc$dispatch("5ca419d9", new Object[]{this, userId});
        }
    }

    public String getUserName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d328f00d", new Object[]{this});
        }
        return this.userName;
    }

    public void setUserName(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userName = userName;
        } else {
            ipChange.ipc$dispatch("1cd26c09", new Object[]{this, userName});
        }
    }

    public String getWorth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c0ef2321", new Object[]{this});
        }
        return this.worth;
    }

    /**
     * worth is stored and returned as text with no conversion.
     */
    public void setWorth(String worth) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.worth = worth;
        } else {
            ipChange.ipc$dispatch("9cdd6dd", new Object[]{this, worth});
        }
    }

    /**
     * Setter and getter appear in reverse order relative to the other fields, but they behave the
     * same way; null clears the value.
     */
    public void setRemainUseDateMillionSecond(Long remainUseDateMillionSecond) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.remainUseDateMillionSecond = remainUseDateMillionSecond;
        } else {
            ipChange.ipc$dispatch("a98ae4ff", new Object[]{this, remainUseDateMillionSecond});
        }
    }

    /**
     * May return null, both when the field was never set and when the dispatcher returns null.
     */
    public Long getRemainUseDateMillionSecond() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Long) ipChange.ipc$dispatch("e5131de1", new Object[]{this});
        }
        return this.remainUseDateMillionSecond;
    }

    /**
     * A nested static class, so it can be created and serialized without an enclosing
     * CNRewardData. Its $ipChange is separate from the outer one, so dispatch can be active for
     * one class and not the other.
     */
    public static class ThresholdBean implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        private String amountThreshold;
        /**
         * A primitive, so it defaults to false and can never be null, unlike every String field
         * beside it.
         */
        private boolean useAmountThreshold;

        public String getAmountThreshold() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("b6828e5c", new Object[]{this});
            }
            return this.amountThreshold;
        }

        public void setAmountThreshold(String amountThreshold) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.amountThreshold = amountThreshold;
            } else {
                ipChange.ipc$dispatch("d3f71202", new Object[]{this, amountThreshold});
            }
        }

        /**
         * The dispatcher's result is cast to Boolean and then unboxed; a null result would throw
         * NullPointerException at booleanValue().
         */
        public boolean getUseAmountThreshold() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("6eddcfed", new Object[]{this})).booleanValue();
            }
            return this.useAmountThreshold;
        }

        /**
         * The primitive is boxed with Boolean.valueOf so it fits in the Object[] argument array.
         */
        public void setUseAmountThreshold(boolean useAmountThreshold) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.useAmountThreshold = useAmountThreshold;
            } else {
                // When this path runs, the field keeps its old value unless the dispatcher sets
                // it.
                ipChange.ipc$dispatch("830cc57f", new Object[]{this, Boolean.valueOf(useAmountThreshold)});
            }
        }

        // Threshold is stored in cents; returns it in yuan with the given number of decimals.
        public String getAmountThresholdFormatted(int scale) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("5a018c03", new Object[]{this, Integer.valueOf(scale)});
            }
            try {
                // Uses the same divide-by-100 and HALF_UP rule as getAmountFormatted, so both
                // values round the same way at equal scale; "1999" with scale 1 gives 19.99, which
                // becomes "20.0".
                return new BigDecimal(this.amountThreshold).divide(BigDecimal.valueOf(100), scale, RoundingMode.HALF_UP).toString();
            } catch (Throwable unused) {
                // A null or non-numeric threshold also yields "0.0" here, so a missing threshold
                // cannot be told apart from a zero one by this result alone.
                return "0.0";
            }
        }
    }
}
