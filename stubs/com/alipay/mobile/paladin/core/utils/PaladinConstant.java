/* Stand-in for the Paladin game engine's constants: the log tag of a life-cycle point. */
package com.alipay.mobile.paladin.core.utils;

public class PaladinConstant {

    public static String lifeCyclePointTag(String point) {
        return "PaladinLifeCycle[" + point + "] ";
    }
}
