/*
 * Holds the config file path and a public, mutable JSON text field that starts empty.
 */
package unnamed;

public class RFileConstants {

    private static final String RFILE_PATH = "dynamic_res/cngd_rfile.json";
    public static String cachedJsonText = "";
}
