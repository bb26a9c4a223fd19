/*
 * A plain holder of a chat packet header's fields; it does no encoding itself. It has two shorts
 * (cmd, flag), four ints (len, from, to, sequence) and two reserved shorts, so 2 + 2 + 4 × 4 + 2 +
 * 2 = 24 bytes. The three-argument constructor leaves flag, len, sequence and both reserves at
 * zero until their setters are called.
 */
package com.ralreren.glivesports.chat.protocol;

/**
 * The 24-byte header in front of each chat packet (see ProtocolHandler.headToByte).
 */
public class Header {
    private short cmd;
    private short flag;
    private int len;
    private int from;
    private int to;
    private int sequence;
    private short reserve1;
    private short reserve2;

    public Header() {
    }

    public Header(short cmd, int from, int to) {
        this.cmd = cmd;
        this.from = from;
        this.to = to;
    }

    public short getCmd() { return cmd; }
    public void setCmd(short cmd) { this.cmd = cmd; }
    public short getFlag() { return flag; }
    public void setFlag(short flag) { this.flag = flag; }
    public int getLen() { return len; }
    public void setLen(int len) { this.len = len; }
    public int getFrom() { return from; }
    public void setFrom(int from) { this.from = from; }
    public int getTo() { return to; }
    public void setTo(int to) { this.to = to; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }
    public short getReserve1() { return reserve1; }
    public void setReserve1(short reserve1) { this.reserve1 = reserve1; }
    public short getReserve2() { return reserve2; }
    public void setReserve2(short reserve2) { this.reserve2 = reserve2; }
}
