// Stand-in for Lottie's RenderMode (not in the served Lottie 2.7.0, the last on the support
// library): how an animation view draws. On 2.7.0 the app sets it with useHardwareAcceleration.
package com.airbnb.lottie;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
