package com.milavan.wireless.homepage.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The promotion background of the v9 home header: images and colours, each with a dark-mode variant.
 */
public class PromotionDtoV9 {
    public String backgroundImageUrl;
    public String backgroundImageUrl_dark;
    public String backImageUrl;
    public String frontImageUrl;
    public String bgColor;
    @JSONField(name = "bgColor_dark")
    public String bgColorDark;

    public String getBgColor_dark() {
        return bgColorDark;
    }
}
