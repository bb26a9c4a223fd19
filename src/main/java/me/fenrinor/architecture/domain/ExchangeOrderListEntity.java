/*
 * Wraps one page of exchange orders from JSON, pairing the page object with the list stored under
 * the key ret.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeOrderListEntity {
    @SerializedName("page")
    private ExchangePage page;
    /**
     * Null when ret is absent, so callers must check it before iterating.
     */
    @SerializedName("ret")
    private List<ExchangeOrderEntity> ret;

    public List<ExchangeOrderEntity> getRet() {
        return ret;
    }

    public void setRet(List<ExchangeOrderEntity> ret) {
        this.ret = ret;
    }

    public ExchangePage getPage() {
        return page;
    }

    public void setPage(ExchangePage page) {
        this.page = page;
    }

}
