package com.milavan.wireless.components.event;

import unnamed.ApiError;

/**
 * The app's EventBus event for a failed API call: unnamed.ApiError under the name the components'
 * callers use.
 */
public class ApiErrorEvent extends ApiError {

    public ApiErrorEvent(int requestType, int errorType) {
        super(requestType, errorType);
    }

    public ApiErrorEvent(int requestType) {
        super(requestType);
    }
}
