/*
 * Wraps the list of BenefitInfo items found under the JSON key benefits, with a getter and setter
 * that defer to $ipChange when it is set.
 */
package com.alimm.xadsdk.base.model.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class BenefitList implements BaseInfo {
    public static transient volatile IpChange $ipChange;

    /**
     * Null when the JSON has no benefits key. On the plain path the setter stores the given list
     * reference itself, so later changes the caller makes to that list show through here.
     */
    @JSONField(name = "benefits")
    private List<BenefitInfo> mBenefitList;

    @JSONField(name = "benefits")
    public List<BenefitInfo> getBenefitList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getBenefitList.()Ljava/util/List;", new Object[]{this});
        }
        return mBenefitList;
    }

    @JSONField(name = "benefits")
    public void setBenefitList(List<BenefitInfo> benefitList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBenefitList.(Ljava/util/List;)V", new Object[]{this, benefitList});
        } else {
            mBenefitList = benefitList;
        }
    }

}
