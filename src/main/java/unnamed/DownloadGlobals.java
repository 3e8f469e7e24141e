/*
 * Static, unsynchronized holders for a Context, an init flag, a Monitor, a Logger and a task
 * limit. This class never assigns or reads them itself.
 */
package unnamed;

import android.content.Context;

import com.taobao.downloader.adpater.Logger;
import com.taobao.downloader.adpater.Monitor;

@Deprecated
public class DownloadGlobals {

    public static Context sContext;

    public static boolean isInit;

    public static Monitor monitor;
    public static Logger logger;

    public static int maxTaskCount;
}
