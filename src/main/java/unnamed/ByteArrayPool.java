package unnamed;

/**
 * A pool of byte arrays that reuses buffers: get gives one at least len long, release hands one
 * back, resize changes the byte cap and clear empties it (BytesPool keeps them by size and age).
 */
public interface ByteArrayPool {

    byte[] get(int len);

    void release(byte[] buf);

    void resize(int newSize);

    void clear();
}
