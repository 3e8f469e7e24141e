/*
 * Holds the constants shared by push message handling: integer message type codes, two source
 * strings, and the keys under which a message's source and tag are stored.
 */
package com.milavan.wireless.components.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class AgooMessageType {

    public transient static volatile IpChange $ipChange;



    public static final int MESSAGE_TYPE_2 = 2;
    public static final int MESSAGE_TYPE_3 = 3;
    public static final int MESSAGE_TYPE_6 = 6;
    public static final int MESSAGE_TYPE_7 = 7;
    public static final int MESSAGE_TYPE_8 = 8;
    public static final int MESSAGE_TYPE_10 = 10;
    public static final int MESSAGE_TYPE_100 = 100;
    public static final int MESSAGE_TYPE_9 = 9;
    public static final int MESSAGE_TYPE_14 = 14;
    public static final int MESSAGE_TYPE_13 = 13;
    public static final int MESSAGE_TYPE_15 = 15;
    public static final int MESSAGE_TYPE_16 = 16;
    public static final int MESSAGE_TYPE_17 = 17;

    /**
     * BaseExecutor copies any string the message has under agoo_source and never checks it against
     * these two values.
     */
    public static final String SOURCE_ENTRUST = "agoo_source_entrust";
    public static final String SOURCE_ACCS = "agoo_source_accs";

    /**
     * Same literal key that BaseExecutor.execute reads from the message and writes into the
     * bundle, so change both together.
     */
    public static final String SOURCE_KEY = "agoo_source";
    public static final String TAG_KEY = "agoo_tag";
}
