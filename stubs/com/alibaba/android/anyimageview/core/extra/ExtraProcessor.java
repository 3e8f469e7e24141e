// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the post-processor option.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraProcessor {

    Object setProcessor(Object processor);
}
