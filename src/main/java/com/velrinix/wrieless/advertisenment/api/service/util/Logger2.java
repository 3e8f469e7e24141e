/*
 * Sends SDK log messages at debug, info, warn and error levels to the logger supplied by the
 * AdEngine extension provider, and falls back to android.util.Log when there is no provider or
 * logger. Messages are built by formatMessage, which fills {} placeholders from the variable
 * arguments and converts each one through toText. A non-null $ipChange makes each method hand its
 * arguments to ipc$dispatch and do nothing else.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.StringTokenizer;

public class Logger2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Used as the tag of every log call, so the caller's tag is folded into the message text
     * instead, except in the Log.i fallback.
     */
    private static String PREFIX = "advertisement_sdk";

    public static void debug2(String tag, String message, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Debug output needs a provider with a logger and isDebug returning true; if any of
            // these is missing nothing is written, with no fallback to Log.d.
            if (AdEngine.getInstance().getExtensionProvider() != null && AdEngine.getInstance().getExtensionProvider().getLogger() != null && AdEngine.getInstance().getExtensionProvider().isDebug()) {
                if (AdEngine.getInstance().getExtensionProvider().getLogger() != null) {
                    AdEngine.getInstance().getExtensionProvider().getLogger().debug(PREFIX, tag + ":" + formatMessage(message, args));
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(Thread.currentThread().getId());
                sb.append(":");
                sb.append(formatMessage(message, args));
                Log.d(PREFIX, sb.toString());
            }
        } else {
            ipChange.ipc$dispatch("19e3f86f", new Object[]{tag, message, args});
        }
    }

    public static void info2(String tag, String message, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The fallback line carries the current thread id in place of the caller's tag, for
            // example "17:loaded 3 ads".
            if (AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getExtensionProvider().getLogger() == null) {
                StringBuilder sb = new StringBuilder();
                sb.append(Thread.currentThread().getId());
                sb.append(":");
                sb.append(formatMessage(message, args));
                Log.i(PREFIX, sb.toString());
                return;
            }
            AdEngine.getInstance().getExtensionProvider().getLogger().info(PREFIX, tag + ":" + formatMessage(message, args));
        } else {
            ipChange.ipc$dispatch("1fe7c3ce", new Object[]{tag, message, args});
        }
    }

    // Fills "{}" placeholders with the arguments; surplus arguments are appended after "|".
    private static String formatMessage(String str, Object[] objArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("52c643", new Object[]{str, objArr});
        } else if (objArr == null || objArr.length == 0) {
            return str;
        } else {
            // StringTokenizer treats { and } as separate delimiter characters and skips empty
            // tokens, so a lone brace also splits the text and is dropped from the output: "a{b"
            // with 1 gives "a1b". A null message with arguments throws NullPointerException here.
            StringTokenizer tokenizer = new StringTokenizer(str, "{}");
            StringBuilder buffer = new StringBuilder();
            // Only a placeholder at the very start flips the order, so that each value is written
            // before its token instead of after it.
            boolean startsWithPlaceholder = str.indexOf("{}") == 0;
            // Worked example: "a{}b{}c" with 1, 2 gives "a1b2c", because one token is consumed per
            // argument and the leftover "c" is appended afterwards. "{}x" with 1, 2 gives "1x|2". A
            // null or empty argument array returns the message unchanged, braces and all.
            for (Object argument : objArr) {
                String value = toText(argument);
                if (tokenizer.hasMoreTokens()) {
                    String text = tokenizer.nextToken();
                    if (startsWithPlaceholder) {
                        buffer.append(value);
                        buffer.append(text);
                    } else {
                        buffer.append(text);
                        buffer.append(value);
                    }
                } else {
                    buffer.append("|");
                    buffer.append(value);
                }
            }
            while (tokenizer.hasMoreTokens()) {
                buffer.append(tokenizer.nextToken());
            }
            return buffer.toString();
        }
    }

    private static String toText(Object argument) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6f9a15cb", new Object[]{argument});
        } else if (argument instanceof byte[]) {
            return new String((byte[]) argument);
        } else {
            if (argument instanceof String) {
                return (String) argument;
            }
            // A null argument makes toString throw NullPointerException, and the catch turns it
            // into an empty string, as it does for any toString that throws.
            try {
                return argument.toString();
            } catch (Throwable th) {
                return "";
            }
        }
    }

    public static void warn2(String tag, String message, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getExtensionProvider().getLogger() == null) {
                // Unlike info2, the warning and error fallbacks keep the caller's tag in front of
                // the message.
                Log.w(PREFIX, tag + ":" + formatMessage(message, args));
                return;
            }
            AdEngine.getInstance().getExtensionProvider().getLogger().warn(PREFIX, tag + ":" + formatMessage(message, args));
        } else {
            ipChange.ipc$dispatch("2bef5a8c", new Object[]{tag, message, args});
        }
    }

    public static void logError(String tag, String message, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getExtensionProvider().getLogger() == null) {
                Log.e(PREFIX, tag + ":" + formatMessage(message, args));
                return;
            }
            AdEngine.getInstance().getExtensionProvider().getLogger().error(PREFIX, tag + ":" + formatMessage(message, args));
        } else {
            ipChange.ipc$dispatch("31f325eb", new Object[]{tag, message, args});
        }
    }

    public static void error(String tag, String message, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (AdEngine.getInstance().getExtensionProvider() == null || AdEngine.getInstance().getExtensionProvider().getLogger() == null) {
                // The message is not passed through formatMessage, so any {} in it is logged
                // verbatim, and the throwable goes with it to either logger.
                Log.e(PREFIX, tag + ":" + message, th);
                return;
            }
            AdEngine.getInstance().getExtensionProvider().getLogger().error(PREFIX, tag + ":" + message, th);
        } else {
            ipChange.ipc$dispatch("2c88bb2", new Object[]{tag, message, th});
        }
    }
}
