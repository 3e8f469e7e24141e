// Stand-in for one of the TQL engine's checked exceptions: it carries only its message.
package com.taobao.tql.Exception;

public class BadTQLFlowException extends Exception {
    public BadTQLFlowException() {
    }

    public BadTQLFlowException(String message) {
        super(message);
    }
}
