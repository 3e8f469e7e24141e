/*
 * Contract for one page type T: isCubeXPage tells whether a page qualifies, and buildPageInfo
 * describes it as JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class PageInfoProvider<T> {
    public static transient volatile IpChange $ipChange;

    public abstract JSONObject buildPageInfo(T t);

    public abstract boolean isCubeXPage(T t);
}
