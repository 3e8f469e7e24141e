// Stand-in for the maker's network byte buffer (anet.channel.bytes.ByteArray): a chunk of a
// response body as handed to an interceptor callback.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
