// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): what every answer is.
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
}
