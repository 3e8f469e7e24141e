package unnamed;

import com.milavan.commonlibrary.miniapp.alipaymini.extension.util.MultiFunctionUtil;

/**
 * The home page's multi-function entry under the name the DX widget and the add-to-home extension
 * use: its centerLinkUrl is MultiFunctionUtil's, which reads the icon list from it. The icon list
 * query sends the operation icons first and the user's own icons second.
 */
public class Add2HomeConfig extends MultiFunctionUtil {

    public static String getPrimaryQueryArg() {
        return getOperationIconListStr();
    }

    public static String getSecondaryQueryArg() {
        return getSelfIconListStr();
    }

    public static String getListApi() {
        return getOperationIconListStr();
    }

    public static String getListVersion() {
        return getSelfIconListStr();
    }
}
