/*
 * Reports the outcome of one file's upload: either its CDN URL or error details.
 */
package unnamed;

public interface UploadCallback {
    void onUploadSuccess(String file,String cdnUrl);
    void onUploadFailed(String file, String errCode, String stateCode, String errMsg);
}
