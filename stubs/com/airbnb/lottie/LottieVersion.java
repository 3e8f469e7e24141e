// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): the app's answer to which
// highest animation format version the player may play.
package com.airbnb.lottie;

public interface LottieVersion {

    String supportMaxVersion();
}
