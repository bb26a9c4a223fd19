/*
 * Frames chat protocol messages as a fixed 24-byte header followed by a JSON body, and parses them
 * back. getProtocolBytes serializes the object with fastjson, writes the body's byte count into
 * the header's len field, then places headToByte's output before the body. getHeaderObj and
 * getBody reverse this, taking the body length from the parsed header, so headToByte and
 * byteToHeader must keep the same field order.
 */
package com.ralreren.glivesports.chat.client;

import com.alibaba.fastjson.JSON;
import com.ralreren.glivesports.chat.protocol.Header;
import com.ralreren.glivesports.chat.utils.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/*
 * 访问 协议数据结构
 */
public class ProtocolHandler
{
    /**
     * 头转换字节数组
     *
     * @param header
     * @return
     */
    public static byte[] headToByte(Header header)
    {
        byte[] result = null;

        if (header != null)
        {
            // The 24 bytes are 2+2+4+4+4+4+2+2, written in ByteBuffer's default big-endian order.
            ByteBuffer buffer = ByteBuffer.allocate(24);
            buffer.putShort(header.getCmd());
            buffer.putShort(header.getFlag());
            buffer.putInt(header.getLen());
            buffer.putInt(header.getFrom());
            buffer.putInt(header.getTo());
            buffer.putInt(header.getSequence());
            buffer.putShort(header.getReserve1());
            buffer.putShort(header.getReserve2());

            ((Buffer) buffer).flip();
            result = new byte[buffer.limit()];
            buffer.get(result, 0, buffer.limit());
            ((Buffer) buffer).clear();
        }

        return result;
    }

    /**
     * byte数据转为Header数据
     *
     * @param by
     * @return
     */
    public static Header byteToHeader(byte[] by)
    {
        Header header = null;
        // Any array that is not exactly 24 bytes long yields null.
        if (by != null && by.length == 24)
        {
            ByteBuffer buffer = ByteBuffer.wrap(by);
            header = new Header();
            header.setCmd(buffer.getShort());
            header.setFlag(buffer.getShort());
            header.setLen(buffer.getInt());
            header.setFrom(buffer.getInt());
            header.setTo(buffer.getInt());
            header.setSequence(buffer.getInt());
            header.setReserve1(buffer.getShort());
            header.setReserve2(buffer.getShort());
        }

        return header;
    }
    
    /**
     * 根据指定的数据对象,获取字符数据
     * 字符顺序固定为：协议头+数据
     *
     * @param obj
     * @return
     */
    public static <T> byte[] getProtocolBytes(Header header, T obj)
    {
        byte[] result = null;
        int bodyLen = 0;
        byte[] bodyBtyes = null;

        if (obj != null)
        {
            String bodyJson = JSON.toJSONString(obj);
            if (StringUtils.isBlank(bodyJson))
            {
                // A blank JSON string returns null instead of a header-only frame.
                return result;
            }

            // getBytes uses the platform default charset, so len counts bytes in that encoding.
            bodyBtyes = bodyJson.getBytes();
            bodyLen = bodyBtyes.length;
        }


        // 设置数据
        header.setLen(bodyLen);
        // A null header throws NullPointerException at the setLen call above.
        byte[] headBytes = ProtocolHandler.headToByte(header);

        // For a 10-byte body this gives 34 bytes, with the body at indices 24 to 33.
        int allLen = bodyLen + 24;
        result = new byte[allLen];

        // 组装数据
        for (int i = 0; i < result.length; i++)
        {
            if (i < 24)
            {
                result[i] = headBytes[i];
            }
            else
            {
                if (bodyBtyes != null)
                {
                    result[i] = bodyBtyes[i - 24];
                }
            }
        }

        return result;
    }

    /**
     * 获取头对象
     *
     * @param data
     * @return
     */
    public static Header getHeaderObj(byte[] data)
    {
        // Data shorter than 24 bytes makes getSubByte return null, so the header is null.
        byte[] headByte = getSubByte(data, 0, 24);
        return byteToHeader(headByte);
    }

    /**
     * 获取body数据
     *
     * @param data
     * @return
     */
    public static byte[] getBody(byte[] data)
    {
        Header header = getHeaderObj(data);
        // A null header throws here; bytes past len are ignored, and data shorter than 24 plus len
        // returns null.
        return getSubByte(data, 24, header.getLen());
    }

    private static byte[] getSubByte(byte[] source, int offset, int length)
    {
        // 判断数组长度和偏移量是否超过了长度
        if (source.length < offset + length)
        {
            return null;
        }

        byte[] result = new byte[length];

        for (int i = 0; i < length; i++)
        {
            result[i] = source[i + offset];
        }

        return result;
    }
}
