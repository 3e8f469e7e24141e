/* Stand-in for the WeApp page protocol's event entry: the event type, the actions it runs and the
 * listeners it calls. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;
import java.util.List;

public class WeAppEventDO implements Serializable {
    public String type;
    public List<WeAppActionDO> actions;
    public List<WeAppListenerDO> listeners;
}
