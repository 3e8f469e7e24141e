/* Stand-in for the mini-app kernel's mark on a type that RVProxy serves. */
package com.alibaba.ariver.kernel.common;

public interface Proxiable {
}
