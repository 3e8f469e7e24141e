/* Stand-in for the WeApp page protocol's listener entry: the id of a callback the app registered. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;

public class WeAppListenerDO implements Serializable {
    public String id;
}
