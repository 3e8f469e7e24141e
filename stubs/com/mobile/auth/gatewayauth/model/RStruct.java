// Stand-in for the maker's number-auth SDK: the config request's envelope (its
// content "c").
package com.mobile.auth.gatewayauth.model;

public class RStruct {
    private String c;

    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
}
