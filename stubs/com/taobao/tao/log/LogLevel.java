// Stand-in for the maker's log SDK (TLog): the log levels; L is no level (nothing logged).
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E, L
}
