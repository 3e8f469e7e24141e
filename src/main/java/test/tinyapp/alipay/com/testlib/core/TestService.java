/*
 * Lifecycle contract for a test service: whether to keep it, plus create and destroy callbacks.
 */
package test.tinyapp.alipay.com.testlib.core;

public interface TestService {

    /**
     * 是否需要保留该Service
     *
     * @return boolean
     */
    boolean needKeep();

    /**
     * 创建Service的实例
     *
     */
    void onCreate();

    /**
     * 销毁Service的实例
     */
    void onDestroy();
}
