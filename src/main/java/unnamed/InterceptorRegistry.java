/*
 * An eager singleton holds one request interceptor and one response interceptor. Each setter first
 * gives the interceptor a new chain of the matching kind, then stores it, and returns the
 * singleton so calls can be chained.
 */
package unnamed;

/**
 * 拦截器注册单例
 */

public class InterceptorRegistry {

    private static final InterceptorRegistry INSTANCE = new InterceptorRegistry();

    private RequestInterceptor mRequestInterceptor;
    private ResponseInterceptor mResponseInterceptor;

    private InterceptorRegistry() {

    }

    public static InterceptorRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Only attaches a new RequestChain to the interceptor; it is not stored, so neither getter
     * returns it.
     */
    public InterceptorRegistry addInterceptor(DataInterceptor interceptor) {
        interceptor.setChain(new RequestChain());
        return INSTANCE;
    }

    /**
     * Calling this again replaces the stored interceptor; the getters return null until a setter
     * has run.
     */
    public InterceptorRegistry setRequestInterceptor(RequestInterceptor requestInterceptor) {
        requestInterceptor.setChain(new RequestChain());
        this.mRequestInterceptor = requestInterceptor;
        return INSTANCE;
    }

    public InterceptorRegistry setResponseInterceptor(ResponseInterceptor responseInterceptor) {
        responseInterceptor.setChain(new ResponseChain());
        this.mResponseInterceptor = responseInterceptor;
        return INSTANCE;
    }

    public RequestInterceptor getRequestInterceptor() {
        return mRequestInterceptor;
    }

    public ResponseInterceptor getResponseInterceptor() {
        return mResponseInterceptor;
    }

}
