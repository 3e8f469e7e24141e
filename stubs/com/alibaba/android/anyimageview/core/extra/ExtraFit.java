// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the fit option.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraFit {

    Object setFit(boolean fit);
}
