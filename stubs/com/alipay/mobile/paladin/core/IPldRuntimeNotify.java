/* Stand-in for the Paladin game engine's runtime notice type: the first frame was drawn. */
package com.alipay.mobile.paladin.core;

public interface IPldRuntimeNotify {
    void onFirstDrawCall();
}
