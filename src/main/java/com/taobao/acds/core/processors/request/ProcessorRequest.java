/*
 * Base request type whose only state is a public ACCS request wrapper.
 */
package com.taobao.acds.core.processors.request;

import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;

public class ProcessorRequest {

    public ACCSRequestWrapper accsRequestWrapper;

    public ProcessorRequest() {

    }
}
