/*
 * Declares an empty class in the crash reporter package, with no members.
 */
package com.alibaba.motu.crashreporter;

public class MotuCrashConstants {
}
