// Stand-in for the QQ open SDK (com.tencent.tauth), in the call forms the app uses: the outcome of
// a QQ share or login.
package com.tencent.tauth;

public interface IUiListener {
    /** Done, with QQ's answer. */
    void a(Object response);

    /** Failed. */
    void a(UiError error);

    /** Cancelled by the user. */
    void a();
}
