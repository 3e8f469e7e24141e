// Stand-in for the maker's IM engine (dingpaas): an image's file format.
package com.alibaba.dingpaas.aim;

public enum AIMMsgImageFileType {
    IMAGE_FILE_TYPE_UNKNOWN,
    IMAGE_FILE_TYPE_JPG,
    IMAGE_FILE_TYPE_PNG,
    IMAGE_FILE_TYPE_GIF,
    IMAGE_FILE_TYPE_WEBP
}
