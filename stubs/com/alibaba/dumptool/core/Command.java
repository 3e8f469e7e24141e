/* Stand-in for the maker's dump tool: an object whose @DumpCmd methods are dump commands, looked up
 * by method name when the app's dump service is asked for one. */
package com.alibaba.dumptool.core;

public interface Command {
}
