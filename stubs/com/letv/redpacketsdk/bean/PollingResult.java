// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: one polling answer.
package com.letv.redpacketsdk.bean;

public class PollingResult {

    public float rollRate;
    public int rollSwitch;
    public boolean hasRedPacket;
}
