// Stand-in for one of the TQL engine's checked exceptions: it carries only its message.
package com.taobao.tql.Exception;

public class JsonMergeException extends Exception {
    public JsonMergeException() {
    }

    public JsonMergeException(String message) {
        super(message);
    }
}
