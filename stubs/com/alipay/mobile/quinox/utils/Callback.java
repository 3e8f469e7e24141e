// Stand-in for the maker's mPaaS framework (quinox) utilities: a callback with one value.
package com.alipay.mobile.quinox.utils;

public interface Callback<T> {
    void onCallback(T value);
}
