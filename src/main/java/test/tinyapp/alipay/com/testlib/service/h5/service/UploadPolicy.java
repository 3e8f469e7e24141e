/*
 * A single yes-or-no decision on whether recorded data should be uploaded.
 */
package test.tinyapp.alipay.com.testlib.service.h5.service;

public interface UploadPolicy {

    boolean needUpload();
}
