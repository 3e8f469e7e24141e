/* Stand-in for the mini-app kernel (a host program): its byte output stream (no pool here: a plain byte array stream). */
package com.alibaba.ariver.kernel.common.io;

import java.io.ByteArrayOutputStream;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
}
