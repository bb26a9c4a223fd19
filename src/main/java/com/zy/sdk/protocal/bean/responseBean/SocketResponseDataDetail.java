package com.zy.sdk.protocal.bean.responseBean;

/**
 * The match detail fetched from the live-odds address: its data is the detail as JSON text.
 */
public class SocketResponseDataDetail {
    private String dataType;
    private String data;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
