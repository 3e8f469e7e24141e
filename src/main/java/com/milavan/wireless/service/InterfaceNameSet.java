/*
 * Pairs one interface name with a set of names; both public fields keep the exact references
 * passed to the constructor.
 */
package com.milavan.wireless.service;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

public class InterfaceNameSet {
    public static transient volatile IpChange $ipChange;
    public String interfaceName;
    public Set<String> names;

    public InterfaceNameSet(String str, Set<String> set) {
        this.interfaceName = str;
        this.names = set;
    }
}
