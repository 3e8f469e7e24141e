// Stand-in for the maker's APM main-thread block listener.
package com.taobao.application.common;

public interface IBlockListener {
}
