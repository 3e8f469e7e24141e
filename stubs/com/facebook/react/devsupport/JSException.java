/* Stand-in for React Native's exception for an error thrown in JS. */
package com.facebook.react.devsupport;

public class JSException extends Exception {

    private final String mStack;

    public JSException(String message, String stack) {
        super(message);
        mStack = stack;
    }

    public String getStack() {
        return mStack;
    }
}
