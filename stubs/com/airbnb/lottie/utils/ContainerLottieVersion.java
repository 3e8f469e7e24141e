// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): keeps the LottieVersion
// the app registers, for the player to ask.
package com.airbnb.lottie.utils;

import com.airbnb.lottie.LottieVersion;

public class ContainerLottieVersion {

    private static volatile LottieVersion lottieVersion;

    public static void a(LottieVersion version) {
        lottieVersion = version;
    }

    public static LottieVersion get() {
        return lottieVersion;
    }
}
