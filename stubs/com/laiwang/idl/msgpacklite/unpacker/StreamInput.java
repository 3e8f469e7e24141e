// Stand-in for the IDL runtime com.laiwang.idl: the input a MessageReader reads, a stream of a
// known length.
package com.laiwang.idl.msgpacklite.unpacker;

import java.io.InputStream;

public class StreamInput {
    private final InputStream in;
    private final int length;

    public StreamInput(InputStream in, int length) {
        this.in = in;
        this.length = length;
    }

    public InputStream getInputStream() {
        return in;
    }

    public int getLength() {
        return length;
    }
}
