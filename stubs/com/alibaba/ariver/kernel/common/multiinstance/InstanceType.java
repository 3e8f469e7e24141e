/* Stand-in for the mini-app kernel (a host program): the kernel instance a mini app runs in, by its code. */
package com.alibaba.ariver.kernel.common.multiinstance;

public enum InstanceType {
    ALIPAY("alipay"), TAOBAO("taobao");

    private final String value;

    InstanceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
