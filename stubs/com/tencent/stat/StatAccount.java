// Stand-in for Tencent MTA analytics (com.tencent.stat): a reported account.
package com.tencent.stat;

public class StatAccount {

    private final String account;
    private final int type;
    private String ext;

    public StatAccount(String account, int type) {
        this.account = account;
        this.type = type;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
