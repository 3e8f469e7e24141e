/*
 * Stand-in for the maker's hot-patch runtime (not served by any registry). A patched class stores
 * an IpChange in its $ipChange field and every guarded method forwards to ipc$dispatch; nothing in
 * this build installs a patch, so the fields stay null and the methods run their own bodies.
 */
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String methodHash, Object... args);
}
