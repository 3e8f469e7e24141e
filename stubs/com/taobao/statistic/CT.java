// Stand-in for the maker's older user-track API (com.taobao.statistic): the kind of control clicked.
package com.taobao.statistic;

public enum CT {
    Button
}
