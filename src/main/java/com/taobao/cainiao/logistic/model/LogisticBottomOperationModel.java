package com.taobao.cainiao.logistic.model;

import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent;
import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;

import java.io.Serializable;
import java.util.List;

/**
 * The assistant dialog opened from the bottom bar's bird: a head image, a close button, and
 * groups of buttons, each under an image.
 */
public class LogisticBottomOperationModel implements Serializable {
    public ImageComponent headImage;
    public ButtonComponent closeButton;
    public List<BirdButtonComponent> birdButtonComponents;

    public static class BirdButtonComponent implements Serializable {
        public ImageComponent buttonImage;
        public List<ButtonComponent> buttonList;
    }
}
