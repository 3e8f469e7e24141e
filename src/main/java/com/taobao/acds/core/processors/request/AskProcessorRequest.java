/*
 * Request that carries a forceAsk flag, which defaults to false.
 */
package com.taobao.acds.core.processors.request;

public class AskProcessorRequest extends ProcessorRequest{

    public boolean forceAsk = false;
    public AskProcessorRequest() {

    }


}
