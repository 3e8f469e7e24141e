package com.dorsarix.tools.serialization;

import com.pellalix.tools.jsoner.ComponentBinder;

/**
 * ComponentBinder under the name this copy of the JSON tools uses: makes the objects that JSON is
 * parsed into.
 */
public interface AnimItem<T> extends ComponentBinder<T> {
}
