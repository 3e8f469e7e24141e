/*
 * Response type that adds nothing to the base success and error fields.
 */
package com.taobao.acds.core.processors.response;

public class FirstLoginProcessorResponse extends ProcessorResponse{

    public FirstLoginProcessorResponse() {
    }

}
