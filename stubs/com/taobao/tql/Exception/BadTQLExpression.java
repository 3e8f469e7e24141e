// Stand-in for one of the TQL engine's checked exceptions: it carries only its message.
package com.taobao.tql.Exception;

public class BadTQLExpression extends Exception {
    public BadTQLExpression() {
    }

    public BadTQLExpression(String message) {
        super(message);
    }
}
