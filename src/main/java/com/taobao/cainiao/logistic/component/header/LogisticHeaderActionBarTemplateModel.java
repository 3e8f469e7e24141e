package com.taobao.cainiao.logistic.component.header;

import com.taobao.cainiao.logistic.component.protocolvo.BirdDataComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.GoodsFeedbackComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The detail page's action bar as the page protocol gives it: left image, main text with its
 * icon, label, link and arrow, the right buttons, the bird with its data, and the goods feedback
 * entry placed over the bar.
 */
public class LogisticHeaderActionBarTemplateModel implements Serializable {
    public ImageComponent leftImage;
    public TextComponent mainText;
    public ImageComponent rightContentIcon;
    public TextComponent labelText;
    public TextComponent linkText;
    public ImageComponent arrowImage;
    public List<ButtonComponent> rightButtonList;
    public ImageComponent rightBirdImage;
    public BirdDataComponent birdData;
    public GoodsFeedbackComponent goodsFeedback;
}
