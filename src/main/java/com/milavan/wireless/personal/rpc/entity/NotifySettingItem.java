/*
 * Describes one notification switch inside a NotifySettingGroup. Its optionId and state have the
 * same names and types as the pair SetNotifySettingRequest sends to change a switch. tags stays
 * null unless the payload supplies it.
 */
package com.milavan.wireless.personal.rpc.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NotifySettingItem implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * 项id
     */
    public long optionId = 0;

    /**
     * 开关的选中状态
     */
    public int state = 0;

    /**
     * 项标签
     */
    public String category;

    /**
     * 项标题
     */
    public String title;

    /**
     * 项描述副标题
     */
    public String subtitle;

    /**
     * 项确认说明
     */
    public String confirmation;

    /**
     * 项多语意文本前缀标签
     */
    public List<String> tags = null;


}
