package unnamed;

/**
 * 上传监听
 *
 */
public interface LogUploadListener {
    void onComplete(String session,String serialNumber);
    void onError(String session,String errorCode,String errorMessage);
}
