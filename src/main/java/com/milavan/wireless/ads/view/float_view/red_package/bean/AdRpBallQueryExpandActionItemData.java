package com.milavan.wireless.ads.view.float_view.red_package.bean;

public class AdRpBallQueryExpandActionItemData {
}
