/*
 * Holds string constants naming permissions. They sit in a nested class so code can refer to them
 * as Manifest.permission fields instead of repeating the literal names.
 */
package com.milavan.wireless;

public final class Manifest {

    /**
     * Full permission name strings. Most use the com.milavan.wireless.permission prefix; MESSAGE
     * uses com.milavan.wireless.push.permission.
     */
    public static final class permission {
        /**
         * Each value is a static final String literal, so it is a compile-time constant and is
         * inlined into any code that reads it.
         */
        public static final String C2D_MESSAGE = "com.milavan.wireless.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.milavan.wireless.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.milavan.wireless.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.milavan.wireless.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.milavan.wireless.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.milavan.wireless.permission.PUSH_WRITE_PROVIDER";
    }
}
