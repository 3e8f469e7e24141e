/* Stand-in for the WeApp page protocol's expression: its type and operands, either values (or data
 * pool paths) or nested expressions. */
package com.taobao.weapp.data.dataobject;

import java.io.Serializable;

public class WeAppExpressionDO implements Serializable {
    public String type;
    public Object left;
    public Object right;
    public WeAppExpressionDO leftExpression;
    public WeAppExpressionDO rightExpression;
}
