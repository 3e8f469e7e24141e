// Stand-in for the mini-app container's mini-game ads (com.alipay.mobile.nebulacore.litegame): told
// how showing one rewarded ad went.
package com.alipay.mobile.nebulacore.litegame;

public interface AdShowListener {
    void onShow();

    void onFail(int code, String message);

    void onAdClose();

    void onRewardArrived();
}
