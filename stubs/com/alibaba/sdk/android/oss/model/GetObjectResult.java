// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): an object's content and
// length as read.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

public class GetObjectResult extends OSSResult {
    private final long contentLength;
    private final InputStream objectContent;

    public GetObjectResult(long contentLength, InputStream objectContent) {
        this.contentLength = contentLength;
        this.objectContent = objectContent;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
