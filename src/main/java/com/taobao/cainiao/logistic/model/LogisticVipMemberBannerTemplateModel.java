package com.taobao.cainiao.logistic.model;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;

/**
 * The member banner of the detail page: avatar, member and title icons, a text, a button, a
 * close button, and the progress as text (current of total).
 */
public class LogisticVipMemberBannerTemplateModel implements Serializable {
    public ImageComponent avatar;
    public ImageComponent memberIcon;
    public ImageComponent titleIcon;
    public TextComponent subTitle;
    public ButtonComponent button;
    public ButtonComponent closeButton;
    public String currentProgress;
    public String totalProgress;
}
