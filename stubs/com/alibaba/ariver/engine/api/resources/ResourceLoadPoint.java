/* Stand-in for the mini-app kernel's resource load point: loads a page resource (from the app's
 * package or the network) by its URL. */
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourceLoadPoint extends Extension {

    Resource load(ResourceLoadContext context);
}
