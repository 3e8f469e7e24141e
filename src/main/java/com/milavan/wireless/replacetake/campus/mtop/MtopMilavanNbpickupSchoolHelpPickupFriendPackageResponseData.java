/*
 * Empty data type for the friend-package response; it declares no fields besides the hook.
 */
package com.milavan.wireless.replacetake.campus.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupSchoolHelpPickupFriendPackageResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

}
