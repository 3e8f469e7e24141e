// Stand-in for the maker's real-identity SDK: the JS action name(s) a handler answers to.
package com.alibaba.security.realidentity.ui.webview.jsbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiName {
    String value();
}
