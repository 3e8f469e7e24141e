/* Stand-in for the maker's dump tool: the outcome of a shell command, its exit code and what it
 * printed on standard output and standard error. */
package com.alibaba.dumptool.util;

public class CmdResult {
    public final int exitCode;
    public final String output;
    public final String error;

    public CmdResult(int exitCode, String output, String error) {
        this.exitCode = exitCode;
        this.output = output;
        this.error = error;
    }
}
