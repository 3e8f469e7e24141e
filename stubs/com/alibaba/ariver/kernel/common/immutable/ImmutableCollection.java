/* Stand-in for the mini-app kernel's read-only collection: it keeps an unmodifiable copy of the collection it was given. */
package com.alibaba.ariver.kernel.common.immutable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ImmutableCollection<E> {

    protected final Collection<E> immutableCollection;

    public ImmutableCollection(Collection<E> collection) {
        this.immutableCollection = Collections.unmodifiableCollection(
                collection == null ? new ArrayList<E>() : new ArrayList<E>(collection));
    }
}
