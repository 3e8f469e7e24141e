/* Stand-in for the mini-app kernel (a host program): the factory of a mini app screen's views; nothing renders here, so the kernel asks it for none. */
package com.alibaba.ariver.app.api.ui;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVViewFactory extends Proxiable {
}
