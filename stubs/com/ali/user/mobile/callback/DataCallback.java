// Stand-in for the account SDK (com.ali.user.mobile.callback): an asynchronous value.
package com.ali.user.mobile.callback;

public interface DataCallback<T> {
    void result(T data);
}
