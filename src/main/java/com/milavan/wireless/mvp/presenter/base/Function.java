package com.milavan.wireless.mvp.presenter.base;

/**
 * A piece of work handed to a view to run later, as when the user confirms a message dialog.
 */
public interface Function<R, P> {
    R execute(P... params);
}
