// Stand-in for the maker's device evaluator (com.ali.alihadeviceevaluator). No evaluator runs here,
// so the device has no score: cJ() answers -1 (not evaluated).
package com.ali.alihadeviceevaluator;

public class AliHardware {

    public static final float SCORE_NOT_EVALUATED = -1f;

    public static float cJ() {
        return SCORE_NOT_EVALUATED;
    }

    /** The same score under its other call name. */
    public static float cl() {
        return cJ();
    }
}
