/*
 * Typed mtop output wrapper for the get-token call. It extends BaseOutDo and holds one data
 * object, whose getter overrides the inherited one with the narrower type. Both accessors defer to
 * the static $ipChange hook when set.
 */
package com.milavan.wireless.replacetake.campus.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupSchoolHelpPickupGettokenResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

    /**
     * Null until setData stores a value; setData accepts null too.
     */
    private MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData data;

	/**
	 * Covariant return so callers need no cast.
	 */
	@Override
	public MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData getData() {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            return (MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData) ipChange.ipc$dispatch("getData.()Lcom/milavan/wireless/replacetake/campus/mtop/MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData;", new Object[]{this});
        }

		return data;
	}

	public void setData(MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData data) {

        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null && ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("setData.(Lcom/milavan/wireless/replacetake/campus/mtop/MtopMilavanNbpickupSchoolHelpPickupGettokenResponseData;)V", new Object[]{this, data});
            return;
        }

		this.data = data;
	}
}
