/* Stand-in for WeApp's built-in register entry: a named kind and the class that implements it. */
package com.taobao.weapp.register;

public interface WeAppRegisterType<T> {
    boolean isEqualTo(String key);

    T getType();
}
