/* Stand-in for the WeApp page protocol's form: how it is validated and its parameters. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;
import java.util.List;

public class WeAppFormDO implements Serializable {
    public String validateType;
    public List<WeAppFormParamDO> params;
}
