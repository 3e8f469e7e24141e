/*
 * Request holding two booleans, both false unless the caller sets them.
 */
package com.taobao.acds.core.processors.request;

public class FirstLoginProcessorRequest extends ProcessorRequest{

    public boolean isFirst;//是否为登陆后首次
    public boolean isUpdate;//是否由TTID变化触发的ASK

    public FirstLoginProcessorRequest() {

    }

}
