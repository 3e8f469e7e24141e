/*
 * A readable, closable source of response bytes used by downloads.
 */
package unnamed;

public interface ResponseStream {

    int read(byte[] buffers) throws Exception;

    void close() throws Exception;
}
