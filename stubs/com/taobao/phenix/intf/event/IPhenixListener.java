// Stand-in for the image loader's (Phenix) event listener. The app implements its handler under
// two names, onHappen and the short a; the loader calls onHappen, which hands on to a.
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    default boolean onHappen(T event) {
        return a(event);
    }

    /** onHappen under the short name part of the app implements. */
    default boolean a(T event) {
        return false;
    }
}
