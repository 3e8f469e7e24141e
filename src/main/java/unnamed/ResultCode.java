/*
 * Status code constants, plus a per-instance description text that starts empty.
 */
package unnamed;

public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int EXCEPTION = -2;
    public String desc = "";
}
