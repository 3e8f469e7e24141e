// Stand-in for one of the TQL engine's checked exceptions: it carries only its message.
package com.taobao.tql.Exception;

public class WrongJsonException extends Exception {
    public WrongJsonException() {
    }

    public WrongJsonException(String message) {
        super(message);
    }
}
