/*
 * Lists the guide statuses for phone binding, each pairing a wire value in guideStatus with a
 * readable description in description.
 */
package com.milavan.wireless.homepage.data.api.entity;

public enum  BindGuideStatusEnum {
    ENFORCE_UNBINDING("enforce_unbinding","被强制踢除手机绑定"),
    CONFIRM_ENFORCE_BINDING("confirm_enforce_binding","确认强制绑定当前手机,则踢掉当前所有该手机号绑定设备"),
    NEED_INPUT("need_input","有多个手机号,无法确认唯一,需要手动输入手机号绑定");

    public String guideStatus;
    public String description;
    BindGuideStatusEnum(String guideStatus, String description) {
        this.guideStatus = guideStatus;
        this.description = description;
    }
}
