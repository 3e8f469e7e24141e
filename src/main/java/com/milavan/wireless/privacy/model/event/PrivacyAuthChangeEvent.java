/*
 * Empty signal raised when personal-information privacy authorization changes; it carries no data.
 */
package com.milavan.wireless.privacy.model.event;

/**
 * 个人信息隐私授权发生变化的时候的通知
 */
public class PrivacyAuthChangeEvent {

    public PrivacyAuthChangeEvent(){

    }
}
