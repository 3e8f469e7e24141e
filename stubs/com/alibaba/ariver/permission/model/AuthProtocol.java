/* Stand-in for the mini-app kernel's authorization protocol: a user agreement's name and link. */
package com.alibaba.ariver.permission.model;

public class AuthProtocol {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
