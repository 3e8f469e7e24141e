package com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The goods dialog of the logistic detail page as the page protocol gives it: a title, a close
 * button and the goods by group (each with its goods, buttons and an ad image).
 */
public class GoodsDialogVo implements Serializable {
    public TextComponent topText;
    public ButtonComponent closeButton;
    public List<GoodsGroupItem> goodsViews;

    public static class GoodsGroupItem implements Serializable {
        public TextComponent mainText;
        public List<GoodsItem> goodsViewComponentList;
        public List<ButtonComponent> buttonList;
        public ImageComponent adPitImage;
    }

    public static class GoodsItem implements Serializable {
        public ImageComponent image;
        public TextComponent contextText;
        public TextComponent subText;
        public TextComponent rightText;
    }
}
