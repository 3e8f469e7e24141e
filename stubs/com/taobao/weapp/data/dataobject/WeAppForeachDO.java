/* Stand-in for the WeApp page protocol's foreach: a range (start, end, step) or an array path, and the
 * template each item is built from. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;

public class WeAppForeachDO implements Serializable {
    public String start;
    public String end;
    public String step;
    public String array;
    public WeAppComponentDO template;
}
