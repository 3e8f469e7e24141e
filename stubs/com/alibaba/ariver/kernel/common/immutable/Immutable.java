/* Stand-in for the mini-app kernel's read-only value that can give back a changeable copy. */
package com.alibaba.ariver.kernel.common.immutable;

public interface Immutable<T> {

    T mutable();
}
