/* Stand-in for the UC web view's settings of an embedded native view (the page's <embed> element):
 * its size and the attributes the page gave it. */
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class EmbedViewConfig {
    public int mWidth;
    public int mHeight;
    public Map<String, String> mObjectParam = new HashMap<>();
}
