/* Stand-in for the WeApp page protocol: the page's forms by id. */
package com.taobao.weapp.protocol;

import com.taobao.weapp.data.dataobject.WeAppFormDO;

import java.io.Serializable;
import java.util.Map;

public class WeAppProtocol implements Serializable {
    public Map<String, WeAppFormDO> forms;
}
