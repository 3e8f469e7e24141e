/* Stand-in for the mini-app kernel's extension: what the kernel calls when it loads and unloads one. */
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
