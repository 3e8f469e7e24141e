// Stand-in for the maker's log SDK (TLog): the log levels.
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E
}
