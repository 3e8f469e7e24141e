/*
 * Collects the string codes used as alarm event types; as interface fields they are implicitly
 * public, static and final, so the modifiers written here, in either order, change nothing.
 */
package com.milavan.wireless.cdss.monitor.alarm;

public interface AlarmType {

    /**
     * The one code with a descriptive name; its value falls between CODE_1008 and CODE_1010.
     */
    public static final String UPLOAD_ERROR = "1009";

    public static final String CODE_1001 = "1001";

    public static final String CODE_1002 = "1002";

    public static final String CODE_1003 = "1003";

    public static final String CODE_1004 = "1004";

    public static final String CODE_1005 = "1005";

    public static final String CODE_1006 = "1006";

    public static final String CODE_1007 = "1007";

    public static final String CODE_1008 = "1008";

    public static final String CODE_1010 = "1010";

    public static final String CODE_1015 = "1015";

    public static final String CODE_2001 = "2001";

    public static final String CODE_2002 = "2002";

    public static final String CODE_2003 = "2003";

    public final static String CODE_2004 = "2004";

    public static final String CODE_3001 = "3001";

    public static final String CODE_3002 = "3002";

    public static final String CODE_3003 = "3003";
}
