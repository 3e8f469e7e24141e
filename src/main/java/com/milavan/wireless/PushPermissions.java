/*
 * Holds custom permission name strings as constants in a nested Permissions class; the outer class
 * has no behaviour of its own.
 */
package com.milavan.wireless;

import com.android.alibaba.ip.runtime.IpChange;

public final class PushPermissions {

    public static transient volatile IpChange $ipChange;

    public PushPermissions() {
    }

    public static final class Permissions {
        public static transient volatile IpChange $ipChange;
        /**
         * These are compile-time constants, so javac inlines them into callers, and a changed
         * value needs those callers rebuilt.
         */
        public static final String MESSAGE = "com.milavan.wireless.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.milavan.wireless.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.milavan.wireless.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.milavan.wireless.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.milavan.wireless.permission.PUSH_WRITE_PROVIDER";

        public static final String C2D_MESSAGE = "com.milavan.wireless.permission.C2D_MESSAGE";
        public static final String TT_PANGOLIN = "com.milavan.wireless.openadsdk.permission.TT_PANGOLIN";
    }
}
