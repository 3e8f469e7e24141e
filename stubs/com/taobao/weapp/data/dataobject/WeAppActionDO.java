/* Stand-in for the WeApp page protocol's action entry: its type and parameters. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;
import java.util.Map;

public class WeAppActionDO implements Serializable {
    public String type;
    public Map<String, Object> param;
}
