package test.tinyapp.alipay.com.testlib.core;

/**
 * A test service that takes generic ServiceRequests instead of H5 bridge events.
 */
public interface GeneralTestService extends TestService {

    /**
     * 处理通用事件
     *
     * @param request ServiceRequest
     * @return ServiceResponse
     */
    ServiceResponse handleRequest(ServiceRequest request);

}
