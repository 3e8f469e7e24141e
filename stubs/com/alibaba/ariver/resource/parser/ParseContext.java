/* Stand-in for the mini-app kernel (a host program): the settings of one package parse. */
package com.alibaba.ariver.resource.parser;

public class ParseContext {
    public String appId;
    public boolean needVerify;
}
