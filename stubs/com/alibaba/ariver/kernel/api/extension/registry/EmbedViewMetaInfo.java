/* Stand-in for the mini-app kernel's embedded view entry: the view class's bundle and name. */
package com.alibaba.ariver.kernel.api.extension.registry;

public class EmbedViewMetaInfo {
    public final String bundleName;
    public final String className;

    public EmbedViewMetaInfo(String bundleName, String className) {
        this.bundleName = bundleName;
        this.className = className;
    }
}
