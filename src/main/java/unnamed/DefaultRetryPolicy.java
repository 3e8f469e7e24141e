/*
 * Constant IRetryPolicy: each getter returns a fixed value, 2 retries and 10 * 1000 for both the
 * connect and the read timeout, so every instance behaves alike.
 */
package unnamed;

import com.taobao.downloader.inner.IRetryPolicy;

public class DefaultRetryPolicy implements IRetryPolicy {

    private static final int DEFAULT_RETRY_COUNT = 2;

    public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

    public static final int DEFAULT_READ_TIMEOUT = 10 * 1000;

    public DefaultRetryPolicy() {

    }

    @Override
    public int getRetryCount() {
        return DEFAULT_RETRY_COUNT;
    }

    @Override
    public int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    @Override
    public int getReadTimeout() {
        return DEFAULT_READ_TIMEOUT;
    }
}
