/*
 * Null and emptiness checks for argument validation: each isEmpty overload treats null as empty
 * and otherwise asks the value for its length or size, with isNull as the shared null test. A set
 * $ipChange hook answers in place of any method.
 */
package com.milavan.wireless.cdss.orm.assit;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;
import java.util.Map;

/**
 * <p/> An assist to check / validate the input arguments of the methods.
 */
public class Checker {
    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(CharSequence cs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("42ff03f2", new Object[]{cs})).booleanValue();
        }
        // The null test comes first, so length() is never called on a null value; "" gives true,
        // while " " gives false because whitespace still counts.
        return isNull(cs) || cs.length() == 0;
    }

    public static boolean isEmpty(Object[] arr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("30df05ab", new Object[]{arr})).booleanValue();
        }
        return isNull(arr) || arr.length == 0;
    }

    public static boolean isEmpty(Collection<?> col) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1b35377f", new Object[]{col})).booleanValue();
        }
        // Only the element count matters: a list holding a single null element is not empty.
        return isNull(col) || col.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("489e80ff", new Object[]{map})).booleanValue();
        }
        return isNull(map) || map.isEmpty();
    }

    public static boolean isNull(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dda1d8da", new Object[]{obj})).booleanValue();
        }
        return obj == null;
    }
}
