// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): one option of a request, its value and whether it was set.
package com.alibaba.android.anyimageview.core.param;

public class ParamObject {

    public Object value;

    public boolean isActive;
}
