/* Stand-in for the WeApp page protocol's menu entry: its title, icon and the actions it runs. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;
import java.util.List;

public class WeAppMenuDO implements Serializable {
    public String title;
    public String icon;
    public List<WeAppActionDO> actions;
}
