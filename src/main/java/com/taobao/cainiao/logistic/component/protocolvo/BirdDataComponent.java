package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * The bird of the detail page header: a tip shown in a popup beside it, its text, the image
 * shown when it is expanded, and its button.
 */
public class BirdDataComponent implements Serializable {
    public TextComponent tipText;
    public TextComponent contentText;
    public ImageComponent leftExpandImage;
    public ButtonComponent rightButton;
}
