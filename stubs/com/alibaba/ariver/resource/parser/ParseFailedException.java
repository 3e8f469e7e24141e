/* Stand-in for the mini-app kernel (a host program): why a package parse or its check failed. */
package com.alibaba.ariver.resource.parser;

public class ParseFailedException extends Exception {
    private final int code;

    public ParseFailedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
