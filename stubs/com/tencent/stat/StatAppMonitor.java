// Stand-in for Tencent MTA analytics (com.tencent.stat): one API call's figures.
package com.tencent.stat;

public class StatAppMonitor {

    private String interfaceName;
    private long millisecondsConsume;
    private long reqSize;
    private long respSize;
    private long resultType;
    private long returnCode;
    private long sampling;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public void setResultType(long resultType) {
        this.resultType = resultType;
    }

    public void setReturnCode(long returnCode) {
        this.returnCode = returnCode;
    }

    public void setSampling(long sampling) {
        this.sampling = sampling;
    }
}
