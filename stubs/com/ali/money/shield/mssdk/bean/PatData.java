// Stand-in for the maker's security SDK's pattern data (com.ali.money.shield.mssdk.bean): the
// patterns of local-network hosts (loopback and the private IPv4 ranges), searched for in a host
// or URL.
package com.ali.money.shield.mssdk.bean;

public class PatData {
    public static final String[] LAN_PAT = {
            "(^|://)localhost(:\\d+)?(/|$)",
            "(^|://)127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(:\\d+)?(/|$)",
            "(^|://)10\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(:\\d+)?(/|$)",
            "(^|://)172\\.(1[6-9]|2\\d|3[01])\\.\\d{1,3}\\.\\d{1,3}(:\\d+)?(/|$)",
            "(^|://)192\\.168\\.\\d{1,3}\\.\\d{1,3}(:\\d+)?(/|$)",
    };
}
