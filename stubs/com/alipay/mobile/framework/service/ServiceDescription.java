/* Stand-in for the mini-app kernel (a host program): the description a service is registered under (its interface name). */
package com.alipay.mobile.framework.service;

public class ServiceDescription {

    private String interfaceClass;

    public void setInterfaceClass(String interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public String getInterfaceClass() {
        return interfaceClass;
    }
}
