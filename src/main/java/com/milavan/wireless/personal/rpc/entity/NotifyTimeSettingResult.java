/*
 * Data of SetNotifyTimeSettingResponse: a notification time window as start and end strings, whose
 * format is not checked here.
 */
package com.milavan.wireless.personal.rpc.entity;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NotifyTimeSettingResult implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String startTime;
    public String endTime;
}
