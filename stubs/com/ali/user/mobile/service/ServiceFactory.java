// Stand-in for the account SDK's service registry (com.ali.user). The SDK's own services (number
// authentication, its login pages) are not here, so no service is found and the app takes its
// path without them.
package com.ali.user.mobile.service;

public class ServiceFactory {
    public static <T> T getService(Class<T> clazz) {
        return null;
    }
}
