/*
 * Holds two action name strings and a DX type tag as static fields.
 */
package unnamed;

public class DxConstants {
    public static String CREATE_VIEW_ACTION = "createView";
    public static String PRE_DOWNLOAD_ACTION = "preDownload";
    public static String DX_TYPE = "DX";
}
