/* Stand-in for the mini-app kernel's bridge extension: a class whose @ActionFilter methods mini
 * apps call by name. */
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    Permission permit();
}
