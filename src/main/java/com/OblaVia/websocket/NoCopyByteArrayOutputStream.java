/*
 * ByteArrayOutputStream that exposes its internal buffer without copying it.
 */
package com.OblaVia.websocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class NoCopyByteArrayOutputStream extends ByteArrayOutputStream   {
    public NoCopyByteArrayOutputStream(){
        super();
    }
    public NoCopyByteArrayOutputStream(int size){
        super(size);
    }
    public InputStream getInputStream(){
        // Wraps buf limited to count, so the reader sees only the bytes written so far. Writes
        // made afterwards may replace buf.
        return new ByteArrayInputStream(buf , 0 , count );
    }
    public byte[] getByteArray(){
        // Returns the whole backing array, which can be longer than size(). Only the first size()
        // bytes hold written data.
        return buf;
    }
}
