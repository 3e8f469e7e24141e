/*
 * Pulls typed values out of an event's positional argument array and returns null, rather than
 * throwing, when an argument is missing or has the wrong type. Index 0 is read as JSON. Indices 1
 * to 3 are returned only if they already are strings, and index 4 is turned into text whatever its
 * type. Each method first hands the whole call to $ipChange when that hook is set, so the body
 * below runs only while it is null.
 */
package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

// Helper class to extract JSONObject or String from event args
public class ArgExtractor {
    /**
     * Replacement hook shared by every method here. Each method reads it once into a local, so the
     * null check and the dispatch see the same value.
     */
    public static transient volatile IpChange $ipChange;

    public static JSONObject getJsonArg(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("30140c7e", new Object[]{args});
        }
        // A JSONObject at index 0 is returned as is. A String is parsed with fastjson, so {"a":1}
        // gives a new object, while a parse failure is printed and falls through to null. Any
        // other type, an empty array or a null array also gives null.
        if (args != null && args.length != 0) {
            if (args[0] instanceof JSONObject) {
                return (JSONObject) args[0];
            }
            if (args[0] instanceof String) {
                try {
                    return JSON.parseObject((String) args[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Needs at least two elements. For ["x", 5] the result is null because index 1 is not a
     * String, and for ["x", "y"] it is "y".
     */
    public static String getStringArg1(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd05ee03", new Object[]{args});
        }
        if (args == null || args.length < 2 || !(args[1] instanceof String)) {
            return null;
        }
        return (String) args[1];
    }

    public static String getStringArg2(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("49a61904", new Object[]{args});
        }
        if (args == null || args.length < 3 || !(args[2] instanceof String)) {
            return null;
        }
        return (String) args[2];
    }

    public static String getStringArg3(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d6464405", new Object[]{args});
        }
        if (args == null || args.length < 4 || !(args[3] instanceof String)) {
            return null;
        }
        return (String) args[3];
    }

    public static String getStringArg4(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("62e66f06", new Object[]{args});
        }
        // Unlike the other getters there is no type check here. Any fifth element goes through
        // String.valueOf, so an Integer 7 gives "7", and a null element gives the text "null"
        // rather than null.
        if (args == null || args.length < 5) {
            return null;
        }
        return String.valueOf(args[4]);
    }
}
