/*
 * Wrapper holding a PackageMapModeInfo payload, which getData returns without a cast. The lack of
 * @Override here does not change how the method behaves.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 根据菜鸟运单号返回包裹地图模式信息
 */
public class MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoResponse extends BaseOutDo {
    private PackageMapModeInfo data;

    public PackageMapModeInfo getData() {
        return this.data;
    }

    public void setData(PackageMapModeInfo data) {
        this.data = data;
    }

}
