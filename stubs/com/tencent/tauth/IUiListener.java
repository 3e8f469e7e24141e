// Stand-in for the QQ open SDK (com.tencent.tauth), in the call forms the app uses: the outcome of
// a QQ share or login.
package com.tencent.tauth;

public interface IUiListener {
    /** Done, with QQ's answer (the short name; a listener written with onComplete hears it there). */
    default void a(Object response) {
        onComplete(response);
    }

    /** Failed. */
    default void a(UiError error) {
        onError(error);
    }

    /** Cancelled by the user. */
    default void a() {
        onCancel();
    }

    default void onComplete(Object response) {
    }

    default void onError(UiError error) {
    }

    default void onCancel() {
    }
}
