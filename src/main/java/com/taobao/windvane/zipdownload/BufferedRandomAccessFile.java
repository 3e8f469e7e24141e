/*
 * Puts one in-memory window over a RandomAccessFile so reads and writes mostly touch an array
 * rather than the file. seek moves the window to a 64 KiB-aligned position and refills it, and the
 * read and write methods copy within it. flushBuffer writes changed bytes back before the window
 * moves or the file closes. rafPosition mirrors the underlying file pointer so real seeks run only
 * when it differs.
 */
package com.taobao.windvane.zipdownload;

import com.pnf.dex2jar2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {
    /**
     * True while the window holds bytes not yet written to the file.
     */
    private boolean dirty;
    private long bufferOffset;
    private long bufferEnd;
    /**
     * File position just past the bytes in the window that were read or written; reads stop here.
     */
    private long bufferValidEnd;
    /**
     * Logical pointer reported to callers; it can run ahead of the underlying file until a flush.
     */
    private long pointer;
    private long rafPosition;
    private byte[] buffer;
    private boolean reachedEof;
    private String path;

    public BufferedRandomAccessFile(File file, String mode) throws IOException {
        this(file, mode, 0);
    }

    public BufferedRandomAccessFile(File file, String mode, int size) throws IOException {
        super(file, mode);
        this.path = file.getAbsolutePath();
        this.resetBuffer(size);
    }

    public BufferedRandomAccessFile(String name, String mode) throws IOException {
        this(name, mode, 0);
    }

    public BufferedRandomAccessFile(String name, String mode, int size) throws FileNotFoundException {
        super(name, mode);
        this.path = name;
        this.resetBuffer(size);
    }

    private void resetBuffer(int size) {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        this.dirty = false;
        this.bufferOffset = this.bufferValidEnd = this.pointer = 0L;
        // Sizes up to 65536 give a 65536-byte buffer, while size 100000 gives 100000 bytes.
        this.buffer = size > 65536 ? new byte[size] : new byte[65536];
        this.bufferEnd = 65536L;
        this.reachedEof = false;
        this.rafPosition = 0L;
    }

    @Override
    public void close() throws IOException {
        try {
            // Flush first so pending bytes reach the file; the finally block still closes the file
            // if that write throws.
            this.flush();
        } finally {
            this.buffer = null;

            super.close();
        }
    }

    public void flush() throws IOException {
        this.flushBuffer();
    }

    private void flushBuffer() throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        if (this.dirty) {
            if (this.rafPosition != this.bufferOffset) {
                super.seek(this.bufferOffset);
            }

            // Writes everything from the window start up to pointer, unchanged leading bytes
            // included: bufferOffset 65536 and pointer 65600 write 64 bytes.
            int len = (int) (this.pointer - this.bufferOffset);
            super.write(this.buffer, 0, len);

            this.rafPosition = this.pointer;
            this.dirty = false;
        }
    }

    private int fillBuffer() throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        int bytesRead = 0;
        int bytesLeftToRead = this.buffer.length;
        int n;
        // Loops because one read may return fewer bytes than asked, stopping when the buffer is
        // full or read returns -1.
        while (bytesLeftToRead > 0) {
            n = super.read(this.buffer, bytesRead, bytesLeftToRead);
            if (n < 0) {
                break;
            }

            bytesRead += n;
            bytesLeftToRead -= n;
        }

        if (bytesRead < 0) {
            this.reachedEof = bytesRead < this.buffer.length;
            if (this.reachedEof) {
                Arrays.fill(this.buffer, bytesRead, this.buffer.length, (byte) -1);
            }
        }

        this.rafPosition += bytesRead;
        return bytesRead;
    }

    @Override
    public void seek(long pos) throws IOException {
        // A target outside the valid data flushes and reloads the window; a target inside it
        // reuses the loaded bytes.
        if (pos >= this.bufferValidEnd || pos < this.bufferOffset) {
            this.flushBuffer();
            // 计算出缓冲区的开始位置
            this.bufferOffset = pos & 0xFFFFFFFFFFFF0000L;
            // Masking clears the low 16 bits: pos 70000 gives bufferOffset 65536 and, with the
            // default buffer, bufferEnd 131072.
            this.bufferEnd = this.bufferOffset + this.buffer.length;
            if (this.rafPosition != this.bufferOffset) {
                super.seek(this.bufferOffset);
                this.rafPosition = this.bufferOffset;
            }

            this.bufferValidEnd = (long) this.fillBuffer() + this.bufferOffset;
        } else if (pos < this.pointer) {
            this.flushBuffer();
        }

        this.pointer = pos;
    }

    @Override
    public long getFilePointer() {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        return this.pointer;
    }

    @Override
    public long length() throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        // Counts bytes written past the old end that still sit in the buffer, up to pointer.
        return Math.max(this.pointer, super.length());
    }

    @Override
    public int read() throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        // Past the valid data, seek(pointer) reloads the window; if still nothing is readable
        // there, the file has ended and -1 is returned.
        if (this.pointer >= this.bufferValidEnd) {
            if (this.reachedEof) {
                return -1;
            }

            this.seek(this.pointer);
            if (this.pointer == this.bufferValidEnd) {
                return -1;
            }
        }

        // Masking with 255 turns a stored byte of -1 into 255, so it is never mistaken for end of
        // stream.
        int ret = this.buffer[(int) (this.pointer - this.bufferOffset)] & 255;
        ++this.pointer;
        return ret;
    }

    @Override
    public int read(byte[] b) throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        return this.read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        if (this.pointer >= this.bufferValidEnd) {
            if (this.reachedEof) {
                return -1;
            }

            this.seek(this.pointer);
            if (this.pointer == this.bufferValidEnd) {
                return -1;
            }
        }

        // Copies only what is left in the window, so a call can return fewer bytes than asked:
        // pointer 99990 with valid data ending at 100000 returns at most 10.
        int bytesRead = Math.min(length, (int) (this.bufferValidEnd - this.pointer));
        int bufferBufferOffset = (int) (this.pointer - this.bufferOffset);
        System.arraycopy(this.buffer, bufferBufferOffset, b, offset, bytesRead);
        this.pointer += (long) bytesRead;
        return bytesRead;
    }

    @Override
    public void write(int b) throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        if (this.pointer >= this.bufferValidEnd) {
            if (this.reachedEof && this.bufferValidEnd < this.bufferEnd) {
                ++this.bufferValidEnd;
            } else {
                this.seek(this.pointer);
                if (this.pointer == this.bufferValidEnd) {
                    // At the end of the data the new byte grows bufferValidEnd by one, so it
                    // becomes readable.
                    ++this.bufferValidEnd;
                }
            }
        }

        this.buffer[(int) (this.pointer - this.bufferOffset)] = (byte) b;
        ++this.pointer;
        this.dirty = true;
    }

    @Override
    public void write(byte[] b) throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        this.write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        // Writes in chunks, each filling at most the current window; once it is full, the next
        // writeToBuffer moves the window on.
        while (length > 0) {
            int n = this.writeToBuffer(b, offset, length);
            offset += n;
            length -= n;
            // Set after each chunk because the seek inside writeToBuffer may flush and clear the
            // flag.
            this.dirty = true;
        }
    }

    /**
     * Copies as much of b as fits before bufferValidEnd and returns that count; at the file end
     * the whole rest of the window is opened for writing.
     */
    private int writeToBuffer(byte[] b, int offset, int length) throws IOException {
        dex2jar2.check(dex2jar2.isEnabled() ? 1 : 0);
        if (this.pointer >= this.bufferValidEnd) {
            if (this.reachedEof && this.bufferValidEnd < this.bufferEnd) {
                this.bufferValidEnd = this.bufferEnd;
            } else {
                this.seek(this.pointer);
                if (this.pointer == this.bufferValidEnd) {
                    this.bufferValidEnd = this.bufferEnd;
                }
            }
        }

        int bytesWritten = Math.min(length, (int) (this.bufferValidEnd - this.pointer));
        int bufferBufferOffset = (int) (this.pointer - this.bufferOffset);
        System.arraycopy(b, offset, this.buffer, bufferBufferOffset, bytesWritten);
        this.pointer += (long) bytesWritten;
        return bytesWritten;
    }
}
