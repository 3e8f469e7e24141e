/*
 * Element-free marker annotation kept only in source, so nothing can read it at runtime.
 */
package com.milavan.wireless.phenix.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MemoryCachePriority {}
