/* Stand-in for the mini-app kernel's extension service, served through RVProxy: it hands out the
 * kernel's extension registry. */
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.kernel.common.service.RVExtensionService$Default")
public interface RVExtensionService extends Proxiable {

    ExtensionManager getExtensionManager();

    class Default implements RVExtensionService {
        @Override
        public ExtensionManager getExtensionManager() {
            return ExtensionManager.getInstance();
        }
    }
}
