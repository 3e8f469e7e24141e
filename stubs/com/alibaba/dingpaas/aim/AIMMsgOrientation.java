// Stand-in for the maker's IM engine (dingpaas): how an image is turned.
package com.alibaba.dingpaas.aim;

public enum AIMMsgOrientation {
    ORIENTATION_UNKNOWN,
    ORIENTATION_ROTATE_90,
    ORIENTATION_ROTATE_180,
    ORIENTATION_ROTATE_270
}
