package com.taobao.acds.core.processors.response;

/**
 * The outcome of an ask round (AskProcessor): success and the server's error code and message.
 */
public class AskProcessorResponse extends ProcessorResponse {

    public AskProcessorResponse() {
    }
}
