/* Stand-in for the mini-app kernel's manifest type: what a module hands the kernel (its bridge
 * extensions, extensions and proxies). */
package com.alibaba.ariver.integration;

public interface RVManifest {

    /** One proxy the manifest registers. */
    interface IProxyManifest {
    }
}
