/*
 * Stand-in for a decompiler marker that the code calls as `dex2jar2.b(dex2jar2.a() ? 1 : 0)` and in the
 * other forms below: each query answers false and each setter keeps the flag it is given.
 */
package com.pnf;

public final class dex2jar2 {
    private static volatile int flag;

    private dex2jar2() {
    }

    public static boolean a() {
        return flag != 0;
    }

    public static boolean isEnabled() {
        return flag != 0;
    }

    public static boolean check() {
        return flag != 0;
    }

    public static boolean isFlagSet() {
        return flag != 0;
    }

    public static boolean isActive() {
        return flag != 0;
    }

    public static boolean isMarked() {
        return flag != 0;
    }

    public static void b(int value) {
        flag = value;
    }

    public static void mark(int value) {
        flag = value;
    }

    public static void setFlag(int value) {
        flag = value;
    }

    public static void setState(int value) {
        flag = value;
    }

    public static void setActive(int value) {
        flag = value;
    }

    public static void apply(int value) {
        flag = value;
    }

    public static void check(int value) {
        flag = value;
    }
}
