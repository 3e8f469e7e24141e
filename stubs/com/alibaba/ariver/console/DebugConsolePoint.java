/* Stand-in for the mini-app kernel's debug console extension point: shows or hides the console's
 * toggle button; an app registers its console, none is registered here. */
package com.alibaba.ariver.console;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface DebugConsolePoint extends Extension {
    void showToggleButton(boolean show);
}
