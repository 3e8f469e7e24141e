/* Stand-in for the mini-app kernel's scroll callback: told a page's render scrolled to (x, y). */
package com.alibaba.ariver.engine.api.bridge.model;

public interface ScrollChangedCallback {
    void onScroll(int currentX, int currentY);
}
