// Stand-in for the split-install SDK (com.alibaba.android.split): the manager that installs
// feature splits. This app ships as one apk, so it installs nothing; it only tells its listener of
// session states.
package com.alibaba.android.split.core.splitinstall;

public interface SplitInstallManager {
}
