// Stand-in for the maker's long-connection push SDK (ACCS): the error of a failed call.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
