/*
 * Named integer error codes whose names repeat their values, from 60001 to 60005.
 */
package unnamed;

public class ErrorCodes {
    public static final int ERROR_CODE_60001 = 60001;

    public static final int ERROR_CODE_60002 = 60002;

    public static final int ERROR_CODE_60003 = 60003;

    public static final int ERROR_CODE_60004 = 60004;

    public static final int ERROR_CODE_60005 = 60005;
}
