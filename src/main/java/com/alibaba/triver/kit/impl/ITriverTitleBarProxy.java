package com.alibaba.triver.kit.impl;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.widget.action.PriMenu;

/**
 * Lets the host app supply the builder of the private-area menu; with none registered, or a null
 * builder, the menu action builds its own.
 */
public interface ITriverTitleBarProxy extends Proxiable {

    PriMenu.Builder getPriMenuBuilder();
}
