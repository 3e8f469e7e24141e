/*
 * Models one benefit as an id, name, type and a string map of extra details, all bound to JSON
 * keys through fastjson. Its accessors forward to $ipChange when that is set and otherwise use the
 * fields. getMrpBenefitInfo turns a benefit of type youkuMrp into an MrpBenefitInfo built from the
 * benefit name and six extra entries. It returns null for any other type, when the map is null, or
 * when any of those values is missing or empty.
 */
package com.alimm.xadsdk.base.model.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class BenefitInfo implements BaseInfo {
    public static transient volatile IpChange $ipChange;

    /**
     * Names of the extra-map entries that an MRP benefit must carry, and the type value that marks
     * such a benefit.
     */
    private static final String EXTRA_KEY_ENAME = "activityCode";
    private static final String EXTRA_KEY_ASAC = "asac";
    private static final String EXTRA_KEY_PROMOTION = "promotion";
    private static final String EXTRA_KEY_SCENE = "scene";
    private static final String EXTRA_KEY_ACT_ENAME = "activityEName";
    private static final String EXTRA_KEY_PRIZE_DESC = "desc";
    private static final String BENEFIT_YOUKU_MRP = "youkuMrp";

    @JSONField(name = "benefitId")
    private String mBenefitId;

    @JSONField(name = "benefitName")
    private String mBenefitName;

    @JSONField(name = "benefitType")
    private String mBenefitType;

    /**
     * Free-form details keyed by string; null when the JSON has no extra object, a case
     * getMrpBenefitInfo checks before any lookup.
     */
    @JSONField(name = "extra")
    private Map<String, String> mExtra;

    @JSONField(name = "benefitId")
    public String getBenefitId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBenefitId.()Ljava/lang/String;", new Object[]{this});
        }
        return mBenefitId;
    }

    @JSONField(name = "benefitId")
    public void setBenefitId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBenefitId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            mBenefitId = id;
        }
    }

    @JSONField(name = "benefitName")
    public String getBenefitName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBenefitName.()Ljava/lang/String;", new Object[]{this});
        }
        return mBenefitName;
    }

    @JSONField(name = "benefitName")
    public void setBenefitName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBenefitName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            mBenefitName = name;
        }
    }

    @JSONField(name = "benefitType")
    public String getBenefitType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBenefitType.()Ljava/lang/String;", new Object[]{this});
        }
        return mBenefitType;
    }

    @JSONField(name = "benefitType")
    public void setBenefitType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBenefitType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            mBenefitType = type;
        }
    }

    @JSONField(name = "extra")
    public Map<String, String> getExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExtra.()Ljava/util/Map;", new Object[]{this});
        }
        return mExtra;
    }

    @JSONField(name = "extra")
    public void setExtra(Map<String, String> extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtra.(Ljava/util/Map;)V", new Object[]{this, extra});
        } else {
            mExtra = extra;
        }
    }

    /**
     * Builds the result only when every one of the seven values is present; there is no partial
     * object, so callers must handle null.
     */
    public MrpBenefitInfo getMrpBenefitInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MrpBenefitInfo) ipChange.ipc$dispatch("getMrpBenefitInfo.()Lcom/alimm/xadsdk/base/model/detail/MrpBenefitInfo;", new Object[]{this});
        }
        // TextUtils.equals returns false when mBenefitType is null, so a missing type yields null
        // rather than an exception, and the mExtra null check guards the map lookups below.
        if (TextUtils.equals(mBenefitType, "youkuMrp") && mExtra != null) {
            String aname = mExtra.get("activityCode");
            String asac = mExtra.get("asac");
            String promotion = mExtra.get("promotion");
            String scene = mExtra.get("scene");
            String ename = mExtra.get("activityEName");
            String title = mBenefitName;
            String packdesc = mExtra.get("desc");
            // TextUtils.isEmpty is true for both null and a zero-length string, so an absent key
            // and an empty value are rejected alike. Example: type youkuMrp with all six extra
            // keys filled but a null benefitName fails the title test, and the method falls
            // through to return null.
            if (!(TextUtils.isEmpty(aname) || TextUtils.isEmpty(asac) || TextUtils.isEmpty(promotion) || TextUtils.isEmpty(scene) || TextUtils.isEmpty(ename) || TextUtils.isEmpty(title) || TextUtils.isEmpty(packdesc))) {
                // The first two constructor arguments are passed as empty strings; the remaining
                // seven follow the order in which they are read above.
                return new MrpBenefitInfo("", "", aname, asac, promotion, scene, ename, title, packdesc);
            }
        }
        return null;
    }
}
