/* Stand-in for the mini-app kernel (a host program): the mini apps whose information the kernel holds: none here. */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

@DefaultImpl("com.alibaba.ariver.resource.api.proxy.RVAppInfoManager$Default")
public interface RVAppInfoManager extends Proxiable {

    AppModel getAppModel(AppInfoQuery query);

    class Default implements RVAppInfoManager {
        @Override
        public AppModel getAppModel(AppInfoQuery query) {
            return null;
        }
    }
}
