// Stand-in for the maker's device evaluator: the device score under the short name some callers use.
package com.ali.alihadeviceevaluator;

public class c {

    public static float cC() {
        return AliHardware.cJ();
    }
}
