// Stand-in for the IM SDK (com.alibaba.mobileim.channel): which picture of an image message is shown
// (its thumbnail or the original) and at which size a picture is sent.
package com.alibaba.mobileim.channel;

public class YWEnum {

    public enum ShowImageResolutionType {
        THUMNAIL_IMAGE, ORIGINAL_IMAGE
    }

    public enum SendImageResolutionType {
        BIG_IMAGE
    }
}
