/*
 * Presents a ByteBuffer as an InputStream. Reads take bytes from the buffer's position up to its
 * limit and advance the position of the buffer object passed in. Both read methods synchronize on
 * the stream.
 */
package com.OblaVia.websocket;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream
{
    private final ByteBuffer mBuffer;

    public ByteBufferInputStream(ByteBuffer pBuffer)
    {
        super();
        mBuffer = pBuffer;
    }

    @Override
    public synchronized int read()
    {
        if (!mBuffer.hasRemaining()) {
            return -1;
        }

        // The byte is masked to 0 to 255, so 0xFF returns 255 and not -1, which would signal end
        // of stream.
        return mBuffer.get() & 0xff;
    }

    @Override
    public synchronized int read(byte[] pBytes, int off, int len)
    {
        // Read only what's left
        if (pBytes == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > pBytes.length - off) {
            throw new IndexOutOfBoundsException();
        }

        // As the InputStream contract requires, a zero-length request returns 0 even when the
        // buffer is exhausted.
        if (len == 0) {
            return 0;
        }
        // For example, with 3 bytes remaining and len 10, this reads 3. With 0 remaining, it
        // returns -1.
        int lRead = Math.min(mBuffer.remaining(), len);
        if (lRead == 0) {
            return -1;
        }
        mBuffer.get(pBytes, off, lRead);
        return lRead;
    }

}
