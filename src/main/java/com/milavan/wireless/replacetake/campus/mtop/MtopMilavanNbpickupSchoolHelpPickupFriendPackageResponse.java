/*
 * Typed mtop output wrapper extending BaseOutDo that holds one data object for the friend-package
 * call. The status manager passes the data class to startRequest and reads raw JSON instead of
 * this type.
 */
package com.milavan.wireless.replacetake.campus.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

    /**
     * Null until setData is called; getData returns whatever was last set, null included.
     */
    private MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData data;

	/**
	 * Covariant override so callers get the specific data type without a cast.
	 */
	@Override
	public MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData getData() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData) ipChange.ipc$dispatch("getData.()Lcom/milavan/wireless/replacetake/campus/mtop/MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData;", new Object[]{this});
        }

		return data;
	}

	public void setData(MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData data) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setData.(Lcom/milavan/wireless/replacetake/campus/mtop/MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData;)V", new Object[]{this, data});
            return;
        }

		this.data = data;
	}
}
