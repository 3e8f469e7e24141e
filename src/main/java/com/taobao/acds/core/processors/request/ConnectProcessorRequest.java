/*
 * Request type that adds no fields beyond the shared ACCS request wrapper.
 */
package com.taobao.acds.core.processors.request;

public class ConnectProcessorRequest extends ProcessorRequest{

    public ConnectProcessorRequest() {
    }
}
