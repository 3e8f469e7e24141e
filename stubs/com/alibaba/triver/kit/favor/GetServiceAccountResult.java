/* Stand-in for the mini-app kit's service-account answer: the account's name. */
package com.alibaba.triver.kit.favor;

public class GetServiceAccountResult {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
