/* Stand-in for the WeApp page protocol's form parameter: its name and the data pool path of its value. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;

public class WeAppFormParamDO implements Serializable {
    public String name;
    public String value;
}
