/* Stand-in for the WeApp page protocol's condition: "left type right" (operands are data pool paths,
 * values or nested conditions), the bindings applied when it holds, and its last result. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WeAppConditionDO implements Serializable {

    /** The last result kept for reuse; NONE means evaluate again. */
    public enum ExecuteFlag {
        NONE, TRUE, FALSE
    }

    public String type;
    public Object left;
    public Object right;
    public WeAppConditionDO leftCondition;
    public WeAppConditionDO rightCondition;
    public WeAppStyleBindingDO styleBinding;
    public WeAppDataBindingDO dataBinding;
    public List<WeAppEventDO> events;
    public ExecuteFlag lastExeResult = ExecuteFlag.NONE;

    public void setExecteFlag(boolean result) {
        lastExeResult = result ? ExecuteFlag.TRUE : ExecuteFlag.FALSE;
    }
}
