package com.taobao.windmill.bridge;

/**
 * 脚本执行回调
 *
 */
public interface ExecuteCallback {
    /**
     * 执行前回调
     */
    void onStart();

    /**
     * 执行后回调
     * @param success 是否成功
     * @param result 执行结果
     */
    void onResult(boolean success, String result);

    /**
     * 执行完成
     * @param success 是否成功
     */
    void onComplete(boolean success);
}
