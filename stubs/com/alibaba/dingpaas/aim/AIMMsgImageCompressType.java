// Stand-in for the maker's IM engine (dingpaas): how an image is sent.
package com.alibaba.dingpaas.aim;

public enum AIMMsgImageCompressType {
    IMAGE_COMPRESS_TYPE_COMPRESS,
    IMAGE_COMPRESS_TYPE_ORIGINAL
}
