package unnamed;

/**
* <p>
* 回调responser
*/
public interface ShareCallback {

    /**
     * 分享准备开始
     */
    void onSharePrepare();

    /**
     * 分享开始
     */
    void onShareStart();

    /**
     * 分享结束
     */
    void onShareFinish();

    /**
     * 准备失败
     * @param errorCode 错误码
     */
    void onShareFail(int errorCode);
}
