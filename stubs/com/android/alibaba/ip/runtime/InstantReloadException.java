/*
 * Stand-in for the maker's hot-patch runtime: thrown by a patched class's ipc$super when it is
 * asked for a method that it does not know.
 */
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
