/* Stand-in for the mini-app kernel's loaded resource: its bytes, also as a stream. */
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

public interface Resource {

    byte[] getBytes();

    InputStream getStream();
}
