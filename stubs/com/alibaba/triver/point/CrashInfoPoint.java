/* Stand-in for the mini-app kit's extension point (a host program's hook the app registers): the
 * running mini app's template id and version, for crash reports. */
package com.alibaba.triver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface CrashInfoPoint extends Extension {
    void setTemplateId(String templateId);

    void setMiniVersion(String version);
}
