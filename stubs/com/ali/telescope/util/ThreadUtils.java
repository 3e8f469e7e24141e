/*
 * Stand-in for the maker's performance monitor (telescope) thread helpers: a stack as text, one
 * frame a line.
 */
package com.ali.telescope.util;

public class ThreadUtils {

    public static String stackTraceToString(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        if (stack != null) {
            for (StackTraceElement element : stack) {
                sb.append("\tat ").append(element).append('\n');
            }
        }
        return sb.toString();
    }
}
