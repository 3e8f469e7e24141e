/*
 * Wraps the install-type benefit list stored under the JSON key INSTALL, which fastjson reads and
 * writes through the annotated field and accessors. Each accessor is forwarded to the static
 * $ipChange hook when one is set.
 */
package com.alimm.xadsdk.base.model.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class PromotionInfo implements BaseInfo {
    public static transient volatile IpChange $ipChange;

    // 安装类权益列表
    @JSONField(name = "INSTALL")
    private BenefitList mInstallBenefitList;

    /**
     * The field, getter and setter carry the same INSTALL name, so keep all three equal if the key
     * changes. The value stays null until it is set or parsed.
     */
    @JSONField(name = "INSTALL")
    public BenefitList getInstallBenefitList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BenefitList) ipChange.ipc$dispatch("getInstallBenefitList.()Lcom/alimm/xadsdk/base/model/detail/BenefitList;", new Object[]{this});
        } else {
            return mInstallBenefitList;
        }
    }

    @JSONField(name = "INSTALL")
    public void setInstallBenefitList(BenefitList installBenefitList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInstallBenefitList.(Lcom/alimm/xadsdk/base/model/detail/BenefitList;)V", new Object[]{this, installBenefitList});
        } else {
            this.mInstallBenefitList = installBenefitList;
        }
    }
}
