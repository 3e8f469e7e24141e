/* Stand-in for the mini-app debugging tool's settings type, served through RVProxy (the tree's DefaultRVToolsConfigImpl is the default). */
package com.alibaba.ariver.tools;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.tools.DefaultRVToolsConfigImpl")
public interface RVToolsConfig extends Proxiable {

    boolean isEnable(Bundle startParam);

    void enableRVTool(boolean enable);

    boolean rethrowWhenInitFailed();
}
