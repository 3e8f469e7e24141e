/*
 * Holds a process-wide static flag that WebChromeClientAdapter sets to 1 only inside
 * onCreateWindow.
 */
package unnamed;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public class ClientFlags {
    public static int creatingWindow = 0;
}
