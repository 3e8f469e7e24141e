/* Stand-in for the Paladin game engine's file loader type: the host hands one in through PaladinInitConfig. */
package com.alipay.mobile.paladin.core.api.adaptor;

import java.io.InputStream;

public interface IPaladinFileLoadAdapter {
    InputStream loadFile(String path, String instanceId);
}
