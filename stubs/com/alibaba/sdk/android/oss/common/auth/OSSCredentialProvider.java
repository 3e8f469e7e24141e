// Stand-in for the object storage SDK (com.alibaba.sdk.android.oss): what signs the client's
// requests.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
