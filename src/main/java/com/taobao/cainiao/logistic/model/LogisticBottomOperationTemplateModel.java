package com.taobao.cainiao.logistic.model;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The bottom operation bar of the detail page: its buttons, the more icon, the bird icon and a
 * message shown beside it (messageIcon is the message's image URL).
 */
public class LogisticBottomOperationTemplateModel implements Serializable {
    public List<ButtonComponent> buttonList;
    public ImageComponent moreIcon;
    public ImageComponent birdIcon;
    public String messageIcon;
    public ButtonComponent messageButton;
}
