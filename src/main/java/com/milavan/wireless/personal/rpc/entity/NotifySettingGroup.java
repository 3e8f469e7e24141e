/*
 * One group of notification settings, listed in NotifySettingResult.result, with its id, key, type
 * and switch items. items stays null until the payload fills it, so check it before iterating.
 */
package com.milavan.wireless.personal.rpc.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NotifySettingGroup implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * 分组id
     */
    public long groupId = 0;

    /**
     * 分组名称
     */
    public String key;

    /**
     * 分组类型
     */
    public int type = 0;

    /**
     * 分组下每一项
     */
    public List<NotifySettingItem> items = null;
}
