package test.tinyapp.alipay.com.testlib.service.h5;

/**
 * B端获取页面加载时加载的资源的接口
 *
 */
public interface H5ResourceLoadMonitor {
    /**
     * 资源加载结束会回调此方法
     *
     * @param resourceName 指定资源名称
     * @param resourceSize 资源大小(bytes)
     */
    void onResourceLoadFinished(String resourceName, long resourceSize);

    /**
     * 页面加载完成会回调此方法
     */
    void onPageLoadFinished(String url, long resourceSize);
}
