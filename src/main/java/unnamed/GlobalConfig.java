/*
 * Process-wide settings held in public static strings that any code can read or overwrite.
 */
package unnamed;

public class GlobalConfig {
    public static String mode ="";
    public static String TTID = "";
    public static String appKey ="";


}
