/*
 * Holds the DX module event name string as a static field.
 */
package unnamed;

public class DxModuleConstants {
    public static String DX_MODULE_EVENT = "dx_module_event";
}
