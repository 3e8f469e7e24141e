/*
 * Data of QueryNotifySettingResponse; result holds the setting groups and stays null when the
 * payload has none.
 */
package com.milavan.wireless.personal.rpc.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NotifySettingResult implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public List<NotifySettingGroup> result = null;
}
