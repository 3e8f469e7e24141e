/*
 * Adapts a raw InputStream to ResponseStream, buffering it with the shared
 * DownloadConfig.bufferSize.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedResponseStream implements ResponseStream{

    private InputStream inputStream;

    public BufferedResponseStream(InputStream stream) {
        inputStream = new BufferedInputStream(stream, DownloadConfig.bufferSize);
    }

    @Override
    public int read(byte[] buffers) throws Exception{
        // Returns the count of bytes read, at most buffers.length, or -1 once the stream ends.
        return inputStream.read(buffers, 0, buffers.length);
    }

    @Override
    public void close() throws Exception{
        inputStream.close();
    }

}
