/* Stand-in for the mini-app kernel's remote controller type: decides whether an extension call runs
 * in another process (no other process here). */
package com.alibaba.ariver.kernel.api.remote;

public interface RemoteController {
    boolean shouldRunRemote(String extensionClass);
}
