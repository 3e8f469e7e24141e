package unnamed;

import com.milavan.commonlibrary.miniapp.alipaymini.extension.util.MultiFunctionUtil;

/**
 * The home page's multi-function entry under the name the DX widget and the add-to-home extension
 * use: its centerLinkUrl is MultiFunctionUtil's, which reads the icon list from it.
 */
public class Add2HomeConfig extends MultiFunctionUtil {
}
