package test.tinyapp.alipay.com.testlib.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each test request to the registered services in turn until one answers.
 */
public class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private final List<GeneralTestService> services = new CopyOnWriteArrayList<>();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(GeneralTestService service) {
        if (service != null && !services.contains(service)) {
            services.add(service);
            service.onCreate();
        }
    }

    public void unregister(GeneralTestService service) {
        if (services.remove(service)) {
            service.onDestroy();
        }
    }

    public ServiceResponse dispatch(ServiceRequest request) {
        for (GeneralTestService service : services) {
            ServiceResponse response = service.handleRequest(request);
            if (response != null) {
                return response;
            }
        }
        return null;
    }
}
