// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: where a red packet is announced.
package com.letv.redpacketsdk.bean;

public class EntryLocation {

    public String content;
    public int contentType;
    public String extendRange;
}
