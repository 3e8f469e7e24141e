/*
 * Wraps a collection through the parent class and can hand back a separate editable set built from
 * it.
 */
package com.alibaba.ariver.kernel.common.immutable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ImmutableSet<E> extends ImmutableCollection<E> implements Immutable<Set<E>> {

    public ImmutableSet(Collection<E> immutable) {
        super(immutable);
    }

    @Override
    public Set<E> mutable() {
        // Builds a fresh HashSet on every call, so duplicates collapse and edits never reach the
        // wrapped collection.
        return new HashSet<>(immutableCollection);
    }
}
