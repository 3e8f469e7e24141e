// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): the same registry as
// ContainerLottieVersion under the build's short name.
package com.airbnb.lottie.utils;

import com.airbnb.lottie.LottieVersion;

public class b {

    public static void a(LottieVersion version) {
        ContainerLottieVersion.a(version);
    }
}
